/*
 * Bean holding a city name and its adcode string, with the same shape as CityEntity but a separate
 * type.
 */
package anda.travel.passenger.data.entity;

/**
 * 开通巴士的城市
 */
public class BusCityEntity {
    private String cityName;
    private String adcode;

    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAdcode() { return adcode; }
    public void setAdcode(String adcode) { this.adcode = adcode; }
}
