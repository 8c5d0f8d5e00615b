/*
 * Checks the system location service. Location counts as closed only when both the GPS provider
 * and the network provider are disabled.
 */
package anda.travel.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /** GPS 与网络定位都关闭时为 true */
    public static boolean isLocationClosed(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
