// Stand-in for the search SDK's RegeocodeQuery (com.amap.api.services.geocoder): a point and a radius for POIs.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;

    /** @param latLonType coordinate system, not used by the stand-in */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
