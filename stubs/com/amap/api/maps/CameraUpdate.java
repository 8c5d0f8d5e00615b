// Stand-in for the map SDK's CameraUpdate (com.amap.api.maps): a camera change for AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

    final LatLng target;       // null: keep
    final float zoom;          // NaN: keep
    final LatLngBounds bounds; // non-null: fit these with padding px
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
