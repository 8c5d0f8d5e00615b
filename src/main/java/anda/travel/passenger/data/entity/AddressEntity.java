/*
 * Address record used for map points, the saved start and end points, common addresses and local
 * history. It extends LitePal's DataSupport, so its fields map to a local database table.
 * Coordinates are kept as separate lat and lng doubles, and getLatlng builds a map LatLng from
 * them on demand.
 */
package anda.travel.passenger.data.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 地址（常用地址 type 1 家 / 2 公司；历史地址存于本地数据库）
 */
public class AddressEntity extends DataSupport {

    private String uuid;
    /**
     * AddressRepository sets 1 or 2 before uploading a home or company address; other addresses
     * keep the default 0.
     */
    private int type;
    /**
     * Two names are kept: AddressRepository searches both and uploads title whenever addressTitle
     * is empty.
     */
    private String title;
    private String addressTitle;
    private String address;
    private String province;
    private String city;
    private String district;
    private String adCode;
    private String poiId;
    /**
     * Degrees as doubles; they default to 0, so an object that was never filled in points at
     * latitude 0, longitude 0.
     */
    private double lat;
    private double lng;
    /**
     * The entry-point coordinates are stored separately, and getLatlng does not use them.
     */
    private double entryLat;
    private double entryLng;
    private String tag;
    private long updateTime;
    private List<SubAddressEntity> subPois;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAddressTitle() { return addressTitle; }
    public void setAddressTitle(String addressTitle) { this.addressTitle = addressTitle; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getPoiId() { return poiId; }
    public void setPoiId(String poiId) { this.poiId = poiId; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public double getEntryLat() { return entryLat; }
    public void setEntryLat(double entryLat) { this.entryLat = entryLat; }
    public double getEntryLng() { return entryLng; }
    public void setEntryLng(double entryLng) { this.entryLng = entryLng; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public List<SubAddressEntity> getSubPois() { return subPois; }
    public void setSubPois(List<SubAddressEntity> subPois) { this.subPois = subPois; }

    /**
     * Hidden from fastjson serialization, so no derived latlng key is written next to lat and lng.
     */
    @JSONField(serialize = false)
    public LatLng getLatlng() {
        // A new LatLng on every call; changing lat or lng later does not affect one already
        // returned.
        return new LatLng(lat, lng);
    }
}
