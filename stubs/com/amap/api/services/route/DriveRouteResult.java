// Stand-in for the search SDK's DriveRouteResult (com.amap.api.services.route): the paths between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {

    LatLonPoint startPos;
    LatLonPoint targetPos;
    List<DrivePath> paths;

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
