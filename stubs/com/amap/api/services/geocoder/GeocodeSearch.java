// Stand-in for the search SDK's GeocodeSearch (com.amap.api.services.geocoder): reverse geocoding against the
// places in StubPlaces, done on the calling thread. The nearest place gives the city, adcode and district; the address
// names it when it lies within the radius, else its street. A point farther than NO_RESULT_METRES (10 km) from every
// place has no address: the answer is null, as the SDK gives no RegeocodeAddress when nothing is found.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    static final float NO_RESULT_METRES = 10000;

    public GeocodeSearch(Context context) {
    }

    /**
     * Declares and throws no exception here, while the SDK's getFromLocation is declared to throw
     * AMapException when the lookup fails.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        List<PoiItem> places = StubPlaces.byDistance(query.point);
        PoiItem nearest = places.get(0);
        if (StubPlaces.distance(query.point, nearest.getLatLonPoint()) > NO_RESULT_METRES) {
            return null;
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.province = StubPlaces.PROVINCE;
        address.city = nearest.getCityName();
        address.district = nearest.getAdName();
        address.township = StubPlaces.township(nearest);
        address.adCode = nearest.getAdCode();
        address.pois = new ArrayList<>();
        for (PoiItem place : places) {
            if (StubPlaces.distance(query.point, place.getLatLonPoint()) <= query.radius) {
                address.pois.add(place);
            }
        }
        address.formatAddress = address.province + address.city + address.district + address.township
                + (address.pois.isEmpty() ? nearest.getSnippet() : nearest.getTitle());
        return address;
    }
}
