/*
 * Bean holding a city name and its adcode string, identical in shape to BusCityEntity but a
 * distinct type.
 */
package anda.travel.passenger.data.entity;

/**
 * 城市
 */
public class CityEntity {

    private String cityName;
    private String adcode;

    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAdcode() { return adcode; }
    public void setAdcode(String adcode) { this.adcode = adcode; }
}
