// Stand-in for the map SDK's Marker (com.amap.api.maps.model): a marker placed at a point, drawn by its map
// with its options' icon.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

    private LatLng position;
    private AMap map;
    private MarkerOptions options;

    public Marker(LatLng position) {
        this.position = position;
    }

    /** Made by {@link AMap#addMarker}. */
    public Marker(AMap map, MarkerOptions options) {
        this(options.getPosition());
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (map != null) {
            map.invalidate();
        }
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        if (map != null) {
            map.removeMarker(this);
            map = null;
        }
    }
}
