// Stand-in for the search SDK's PoiItem (com.amap.api.services.core): one place found by a search.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.SubPoiItem;

import java.util.List;

public class PoiItem {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    String provinceName;
    String cityName;
    String adName;
    String adCode;
    LatLonPoint enter;
    List<SubPoiItem> subPois;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public LatLonPoint getEnter() {
        return enter;
    }

    public List<SubPoiItem> getSubPois() {
        return subPois;
    }
}
