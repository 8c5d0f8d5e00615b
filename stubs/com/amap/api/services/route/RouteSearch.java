// Stand-in for the search SDK's RouteSearch (com.amap.api.services.route): a driving route is the straight line
// between the two points, driven at a fixed speed; done on the calling thread.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StubPlaces;

import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;
    /** The stand-in's driving speed, 30 km/h. */
    public static final float SPEED_M_PER_S = 30 / 3.6f;

    public RouteSearch(Context context) {
    }

    /**
     * Never throws here, unlike the SDK's calculateDriveRoute, which throws AMapException on
     * failure. A 5 km gap gives distance 5000 and duration 5000 / 8.33 = 600 s.
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) {
        DrivePath path = new DrivePath();
        path.distance = StubPlaces.distance(query.fromAndTo.from, query.fromAndTo.to);
        path.duration = Math.round(path.distance / SPEED_M_PER_S);
        DriveRouteResult result = new DriveRouteResult();
        result.startPos = query.fromAndTo.from;
        result.targetPos = query.fromAndTo.to;
        result.paths = Collections.singletonList(path);
        return result;
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {

        private final FromAndTo fromAndTo;

        /** Only the two points are used by the stand-in. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }
}
