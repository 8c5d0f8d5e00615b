// Stand-in for the search SDK's SubPoiItem (com.amap.api.services.poisearch): a part of a place (a gate, a hall).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class SubPoiItem extends PoiItem {

    private String subName;

    public SubPoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        super(poiId, latLonPoint, title, snippet);
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
