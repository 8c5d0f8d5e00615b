// Stand-in for the map SDK's Polyline (com.amap.api.maps.model): a line on a map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public class Polyline {

    private AMap map;
    private final PolylineOptions options;

    /** Made by {@link AMap#addPolyline}. */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        if (map != null) {
            map.removePolyline(this);
            map = null;
        }
    }
}
