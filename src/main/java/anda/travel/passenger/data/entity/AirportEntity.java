/*
 * Serializable bean for an airport: a name, an address and a latitude/longitude pair, read and
 * written only through plain getters and setters with no checks.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * 机场 (接送机业务)
 */
public class AirportEntity implements Serializable {
    private String name;
    private String address;
    /**
     * Latitude and longitude are primitives, so they read 0.0 when never set.
     */
    private double lat;
    private double lng;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
}
