/*
 * Map marker for the origin, the destination or the user's location, holding the point shown, a
 * separate navigation point and an address label.
 */
package anda.travel.passenger.module.vo;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上的位置标记（起点、终点、我的位置）
 */
public class LocationVO {

    public enum LocationVOType {
        ORIGIN, DEST, MY_LOCATION
    }

    private LatLng latLng;
    private LatLng naviLatLng;
    private String address;
    private LocationVOType type;

    public LocationVO(LatLng latLng, LatLng naviLatLng, String address, LocationVOType type) {
        this.latLng = latLng;
        this.naviLatLng = naviLatLng;
        this.address = address;
        this.type = type;
    }

    public static LocationVO createFrom(AddressVO address, LocationVOType type) {
        // Takes the label from AddressVO.getTitle and the navigation point from getEntryLatlng, so
        // an address with no entry point navigates to its own coordinates.
        return new LocationVO(address.getLatlng(), address.getEntryLatlng(), address.getTitle(), type);
    }

    public LatLng getLatLng() { return latLng; }
    public LatLng getNaviLatLng() { return naviLatLng; }
    public String getAddress() { return address; }
    public LocationVOType getType() { return type; }
}
