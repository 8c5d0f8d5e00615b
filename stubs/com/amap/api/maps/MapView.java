// Stand-in for the map SDK's MapView (com.amap.api.maps): a plain View that draws its AMap: a light background
// with a grid that moves with the camera, the lines, and the markers as their icons.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(0xFFF2EFE9);
        float step = 64 * density;
        double[] origin = map.toScreen(new LatLng(0, 0));
        paint.setColor(0xFFDDD8CC);
        paint.setStrokeWidth(1);
        for (double x = ((origin[0] % step) + step) % step; x < getWidth(); x += step) {
            canvas.drawLine((float) x, 0, (float) x, getHeight(), paint);
        }
        for (double y = ((origin[1] % step) + step) % step; y < getHeight(); y += step) {
            canvas.drawLine(0, (float) y, getWidth(), (float) y, paint);
        }
        paint.setStrokeWidth(4 * density);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                double[] a = map.toScreen(points.get(i - 1));
                double[] b = map.toScreen(points.get(i));
                canvas.drawLine((float) a[0], (float) a[1], (float) b[0], (float) b[1], paint);
            }
        }
        for (Marker marker : map.markers) {
            BitmapDescriptor icon = marker.getOptions().getIcon();
            Bitmap bitmap = (icon != null ? icon : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).getBitmap();
            double[] p = map.toScreen(marker.getPosition());
            // Each icon is centred on its point here, while the SDK's default marker anchor is the
            // icon's bottom centre (0.5, 1).
            canvas.drawBitmap(bitmap, (float) p[0] - bitmap.getWidth() / 2f, (float) p[1] - bitmap.getHeight() / 2f, null);
        }
    }
}
