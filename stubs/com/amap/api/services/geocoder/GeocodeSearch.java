// Stand-in for the search SDK's GeocodeSearch (com.amap.api.services.geocoder): reverse geocoding against the
// places in StubPlaces, done on the calling thread. The nearest place gives the district; the address names it
// when it lies within the radius, else its street.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        List<PoiItem> places = StubPlaces.byDistance(query.point);
        PoiItem nearest = places.get(0);
        RegeocodeAddress address = new RegeocodeAddress();
        address.province = StubPlaces.PROVINCE;
        address.city = StubPlaces.CITY;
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
