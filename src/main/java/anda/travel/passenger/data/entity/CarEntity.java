/*
 * Bean for one nearby car that holds the driver's uuid and the car's latitude/longitude, with
 * plain accessors.
 */
package anda.travel.passenger.data.entity;

/**
 * 附近车辆
 */
public class CarEntity {

    private String driverUuid;
    /**
     * Coordinates are primitives and default to 0.0 if they are never set.
     */
    private double lat;
    private double lng;

    public String getDriverUuid() { return driverUuid; }
    public void setDriverUuid(String driverUuid) { this.driverUuid = driverUuid; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
}
