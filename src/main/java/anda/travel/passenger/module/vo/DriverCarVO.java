package anda.travel.passenger.module.vo;

import com.amap.api.maps.model.LatLng;

/**
 * 订单司机（车辆位置）
 */
public class DriverCarVO {

    private String uuid;
    private LatLng latLng;

    public DriverCarVO(String uuid, LatLng latLng) {
        this.uuid = uuid;
        this.latLng = latLng;
    }

    public String getUuid() { return uuid; }
    public LatLng getLatLng() { return latLng; }
}
