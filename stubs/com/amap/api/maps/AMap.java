// Stand-in for the map SDK's AMap (com.amap.api.maps): the controller of a MapView. It keeps the markers, lines,
// padding and camera (centre point and zoom) and places points by the Web Mercator projection. A camera change
// is applied at once (no animation); the listener hears onCameraChange right away and onCameraChangeFinish from
// the view's message queue, once for a burst of changes.
package com.amap.api.maps;

import android.graphics.Rect;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final Rect padding = new Rect();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 10);
    private OnCameraChangeListener cameraChangeListener;
    private final Runnable cameraChangeFinish = () -> {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /**
     * Jumps at once, like moveCamera; AMap moves the camera in steps over a duration.
     */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    /** The camera target is drawn at the centre of the area inside the padding (px). */
    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** The markers whose point lies inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : markers) {
            double[] p = toScreen(marker.getPosition());
            if (p[0] >= 0 && p[0] <= view.getWidth() && p[1] >= 0 && p[1] <= view.getHeight()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    /** Stand-in only: the markers, on screen or not, in order. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in only: the lines drawn, in order. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    /** Stand-in only: called by Marker.remove(). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /** Stand-in only: called by Polyline.remove(). */
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        view.invalidate();
    }

    /** Stand-in only: redraw after a marker moved. */
    public void invalidate() {
        view.invalidate();
    }

    /**
     * Stand-in only (the real map takes this from touch): drags the map content by (dx, dy) px, so the point
     * that was (dx, dy) away from the centre comes to it; then the camera listener is told as after a gesture.
     */
    public void dragBy(float dx, float dy) {
        double size = worldSize(camera.zoom);
        LatLng target = fromUnit(x(camera.target) - dx / size, y(camera.target) - dy / size);
        apply(CameraUpdateFactory.newLatLng(target));
    }

    private void apply(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        if (update.bounds != null) {
            LatLng sw = update.bounds.southwest;
            LatLng ne = update.bounds.northeast;
            target = fromUnit((x(sw) + x(ne)) / 2, (y(sw) + y(ne)) / 2);
            double w = view.getWidth() - padding.left - padding.right - 2 * update.padding;
            double h = view.getHeight() - padding.top - padding.bottom - 2 * update.padding;
            if (w > 0 && h > 0) {
                double scale = Math.min(w / (x(ne) - x(sw)), h / (y(sw) - y(ne))) / worldSize(0);
                zoom = (float) (Math.log(scale) / Math.log(2));
            }
        }
        camera = CameraPosition.fromLatLngZoom(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            view.removeCallbacks(cameraChangeFinish);
            view.post(cameraChangeFinish);
        }
    }

    /** Screen position (px) of a point for the current camera and padding. */
    double[] toScreen(LatLng point) {
        double size = worldSize(camera.zoom);
        double cx = padding.left + (view.getWidth() - padding.left - padding.right) / 2.0;
        double cy = padding.top + (view.getHeight() - padding.top - padding.bottom) / 2.0;
        return new double[]{cx + (x(point) - x(camera.target)) * size, cy + (y(point) - y(camera.target)) * size};
    }

    private double worldSize(float zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private static double x(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromUnit(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
