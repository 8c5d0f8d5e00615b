// Stand-in for the search SDK's DrivePath (com.amap.api.services.route): one driving path.
package com.amap.api.services.route;

public class DrivePath {

    float distance;
    long duration;

    /** metres */
    public float getDistance() {
        return distance;
    }

    /** seconds */
    public long getDuration() {
        return duration;
    }
}
