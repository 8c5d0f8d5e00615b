// Stand-in for the search SDK's PoiSearch (com.amap.api.services.poisearch): keyword, city and around-a-point
// search over the places in StubPlaces, done on the calling thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;

public class PoiSearch {

    private final Query query;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Places whose title, address or district holds the keyword, in the city, inside the bound (then nearest first). */
    public PoiResult searchPOI() {
        String keyword = query.keyword == null ? "" : query.keyword.trim().toLowerCase();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : bound == null ? StubPlaces.all() : StubPlaces.byDistance(bound.center)) {
            boolean inCity = TextUtils.isEmpty(query.city)
                    || item.getCityName().contains(query.city) || query.city.contains(item.getCityName());
            boolean matches = (item.getTitle() + "\n" + item.getSnippet() + "\n" + item.getAdName()).toLowerCase().contains(keyword);
            if (inCity && matches
                    && (bound == null || StubPlaces.distance(bound.center, item.getLatLonPoint()) <= bound.radius)) {
                found.add(item);
            }
        }
        return new PoiResult(found);
    }

    public static class Query {

        private final String keyword;
        private final String city;

        /** @param ctgr type filter, not used by the stand-in */
        public Query(String query, String ctgr, String city) {
            this.keyword = query;
            this.city = city;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }
}
