// Stand-in for the search SDK's RegeocodeAddress (com.amap.api.services.geocoder): the address of a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    String formatAddress;
    String province;
    String city;
    String district;
    String township;
    String building = "";
    String adCode;
    List<PoiItem> pois;

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getBuilding() {
        return building;
    }

    public String getAdCode() {
        return adCode;
    }

    /** Places within the query radius, nearest first. */
    public List<PoiItem> getPois() {
        return pois;
    }
}
