/*
 * Display copy of an address that converts to and from AddressEntity field by field and adds map
 * helpers that return LatLng. createFrom and toEntity copy the same sixteen fields, so a round
 * trip keeps every value. subPois is passed by reference both ways, so the entity and the VO share
 * one list.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.SubAddressEntity;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 地址显示对象
 */
public class AddressVO {

    private int type;
    private String uuid;
    private String title;
    private String addressTitle;
    private String address;
    private String province;
    private String city;
    private String district;
    private String adCode;
    private String poiId;
    private double lat;
    private double lng;
    private double entryLat;
    private double entryLng;
    private String tag;
    private List<SubAddressEntity> subPois;

    /**
     * Throws NullPointerException when entity is null.
     */
    public static AddressVO createFrom(AddressEntity entity) {
        AddressVO vo = new AddressVO();
        vo.type = entity.getType();
        vo.uuid = entity.getUuid();
        vo.title = entity.getTitle();
        vo.addressTitle = entity.getAddressTitle();
        vo.address = entity.getAddress();
        vo.province = entity.getProvince();
        vo.city = entity.getCity();
        vo.district = entity.getDistrict();
        vo.adCode = entity.getAdCode();
        vo.poiId = entity.getPoiId();
        vo.lat = entity.getLat();
        vo.lng = entity.getLng();
        vo.entryLat = entity.getEntryLat();
        vo.entryLng = entity.getEntryLng();
        vo.tag = entity.getTag();
        vo.subPois = entity.getSubPois();
        return vo;
    }

    /**
     * Builds a new entity on each call; a field added here but not to createFrom would be lost on
     * a round trip.
     */
    public AddressEntity toEntity() {
        AddressEntity entity = new AddressEntity();
        entity.setType(type);
        entity.setUuid(uuid);
        entity.setTitle(title);
        entity.setAddressTitle(addressTitle);
        entity.setAddress(address);
        entity.setProvince(province);
        entity.setCity(city);
        entity.setDistrict(district);
        entity.setAdCode(adCode);
        entity.setPoiId(poiId);
        entity.setLat(lat);
        entity.setLng(lng);
        entity.setEntryLat(entryLat);
        entity.setEntryLng(entryLng);
        entity.setTag(tag);
        entity.setSubPois(subPois);
        return entity;
    }

    /**
     * 标题：有 addressTitle 时用它，否则用 title
     */
    public String getTitle() {
        // Example: addressTitle "" with title "Station" gives "Station". A null addressTitle also
        // counts as empty.
        return TextUtils.isEmpty(addressTitle) ? title : addressTitle;
    }

    /**
     * Builds a new LatLng from the stored doubles on every call.
     */
    public LatLng getLatlng() {
        return new LatLng(lat, lng);
    }

    /**
     * 入口坐标，未设置时为地址坐标
     */
    public LatLng getEntryLatlng() {
        // Both coordinates must be exactly zero to fall back. An entry of (0, 0) returns the
        // address point, while an entry of (30.1, 0) is used as given.
        return entryLat == 0 && entryLng == 0 ? getLatlng() : new LatLng(entryLat, entryLng);
    }

    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public String getAddress() { return address; }
    public String getTag() { return tag; }
    public String getCity() { return city; }
    public String getAdCode() { return adCode; }
    public List<SubAddressEntity> getSubPois() { return subPois; }
}
