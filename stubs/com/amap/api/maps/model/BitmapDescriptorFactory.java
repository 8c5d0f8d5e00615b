// Stand-in for the map SDK's BitmapDescriptorFactory (com.amap.api.maps.model): default markers are plain dots
// of the given hue with a white ring.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapDescriptorFactory {

    public static final float HUE_RED = 0;
    public static final float HUE_ORANGE = 30;
    public static final float HUE_GREEN = 120;
    public static final float HUE_AZURE = 210;
    public static final float HUE_VIOLET = 270;

    private static final int SIZE = 28;

    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        paint.setColor(Color.HSVToColor(new float[]{hue, 0.85f, 0.9f}));
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f - 4, paint);
        return new BitmapDescriptor(bitmap);
    }
}
