/*
 * Map marker data for one car: its position, car type and driver uuid. The fields are set once and
 * have no setters.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.constant.CarType;
import anda.travel.passenger.data.entity.CarEntity;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上的车辆
 */
public class CarVO {

    private LatLng latLng;
    private CarType carType;
    private String driverUuid;

    public CarVO(LatLng latLng, CarType carType, String driverUuid) {
        this.latLng = latLng;
        this.carType = carType;
        this.driverUuid = driverUuid;
    }

    /**
     * 附近车辆（首页专车面板）
     */
    public static CarVO createFrom(CarEntity entity) {
        // Always tags the car CarType.SPECIAL, whatever the entity holds; a car of any other type
        // must be built with the constructor.
        return new CarVO(new LatLng(entity.getLat(), entity.getLng()), CarType.SPECIAL, entity.getDriverUuid());
    }

    public LatLng getLatLng() { return latLng; }
    public CarType getCarType() { return carType; }
    public String getDriverUuid() { return driverUuid; }
}
