/*
 * Bean holding one latitude/longitude pair as doubles that default to 0.0 when unset.
 */
package anda.travel.passenger.data.entity;

/**
 * 车辆实时点位
 */
public class RealPointEntity {

    private double lat;
    private double lng;

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
}
