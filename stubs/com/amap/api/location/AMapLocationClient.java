// Stand-in for the location SDK's AMapLocationClient (com.amap.api.location): each startLocation() reports once,
// on the calling thread, the position set in the system property "stub.location" ("lat,lng"), with its address
// from the geocoder stand-in (none far from its places); with no (or a malformed) setting it reports a location error.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "stub.location";

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Reports one fix, synchronously on the calling thread, from the property; AMap's client
     * locates the device and by default keeps reporting every few seconds until stopped.
     */
    public void startLocation() {
        AMapLocation location = new AMapLocation("stub");
        String setting = System.getProperty(LOCATION_PROPERTY, "");
        String[] latLng = setting.split(",");
        try {
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            location.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            location.errorInfo = "no position: set " + LOCATION_PROPERTY + "=lat,lng (was \"" + setting + "\")";
        }
        RegeocodeAddress address = null;
        if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
            address = new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(
                    new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP));
        }
        if (address != null) {
            location.address = address.getFormatAddress();
            location.province = address.getProvince();
            location.city = address.getCity();
            location.district = address.getDistrict();
            location.adCode = address.getAdCode();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
