/*
 * Tells whether the device's GPS location provider is switched on.
 */
package anda.travel.passenger.util;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {

    /** GPS 定位是否打开 */
    public static boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Gives false rather than failing when no location service is available.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
