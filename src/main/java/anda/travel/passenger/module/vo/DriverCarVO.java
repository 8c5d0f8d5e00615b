/*
 * Driver of an order together with the car's position. The two-argument constructor leaves name
 * and plate number null, so only the four-argument constructor fills every getter.
 */
package anda.travel.passenger.module.vo;

import com.amap.api.maps.model.LatLng;

/**
 * 订单司机（车辆位置）
 */
public class DriverCarVO {

    private String uuid;
    private LatLng latLng;
    private String name;
    private String plateNum;

    public DriverCarVO(String uuid, LatLng latLng) {
        this.uuid = uuid;
        this.latLng = latLng;
    }

    public DriverCarVO(String uuid, LatLng latLng, String name, String plateNum) {
        this(uuid, latLng);
        this.name = name;
        this.plateNum = plateNum;
    }

    public String getUuid() { return uuid; }
    public LatLng getLatLng() { return latLng; }
    public String getName() { return name; }
    public String getPlateNum() { return plateNum; }
}
