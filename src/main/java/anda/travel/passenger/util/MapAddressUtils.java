/*
 * Converts AMap location and search results into the app's AddressEntity and LatLng, using static
 * helpers with no shared state. formatAddressText strips province, city and district from a
 * located address. fromPoiItem copies a POI, falls back to its point when the entrance is missing,
 * and keeps up to six sub-POIs. fromRegeocodeAddress derives a short title and an address text
 * from a reverse-geocode result.
 */
package anda.travel.passenger.util;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.SubAddressEntity;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

public class MapAddressUtils {

    private MapAddressUtils() {
    }

    /**
     * 将获取的AMapLocation对象转化为格式化地址
     *
     * @param aMapLocation AMapLocation对象
     * @return 格式化地址
     */
    public static String formatAddressText(AMapLocation aMapLocation) {
        // Only the location itself is checked; a null address part makes String.replace throw
        // NullPointerException.
        if (aMapLocation == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        String addressText;

        String addressAllInfo = aMapLocation.getAddress();
        // replace removes every occurrence, so "浙江省杭州市西湖区文一路" with those three parts becomes
        // "文一路".
        addressText = addressAllInfo.replace(aMapLocation.getProvince(), "");
        addressText = addressText.replace(aMapLocation.getCity(), "");
        addressText = addressText.replace(aMapLocation.getDistrict(), "");
        return addressText;
    }

    /**
     * 将PoiItem转化为AddressEntity
     *
     * @param item PoiItem
     * @return AddressEntity
     */
    public static AddressEntity fromPoiItem(PoiItem item) {
        AddressEntity entity = new AddressEntity();
        entity.setAddressTitle(item.getTitle());
        entity.setAddress(item.getSnippet());
        entity.setProvince(item.getProvinceName());
        entity.setCity(item.getCityName());
        entity.setDistrict(item.getAdName());
        entity.setAdCode(item.getAdCode());
        entity.setPoiId(item.getPoiId());
        entity.setLat(item.getLatLonPoint().getLatitude());
        entity.setLng(item.getLatLonPoint().getLongitude());

        // The entrance is used only when it exists and both coordinates are non-zero; otherwise
        // the POI point is copied, so the entry fields are always set.
        if (item.getEnter() != null
                && item.getEnter().getLongitude() != 0
                && item.getEnter().getLatitude() != 0) {
            entity.setEntryLat(item.getEnter().getLatitude());
            entity.setEntryLng(item.getEnter().getLongitude());
        } else {
            entity.setEntryLat(item.getLatLonPoint().getLatitude());
            entity.setEntryLng(item.getLatLonPoint().getLongitude());
        }
        // With no sub-POIs, subPois stays unset on the entity. Each sub-POI takes province, city,
        // district and adCode from the parent, and its entry point equals its own point.
        if (item.getSubPois() != null && item.getSubPois().size() > 0) {
            List<SubAddressEntity> subPois = new ArrayList<>();

            for (SubPoiItem subPoiItem : item.getSubPois()) {
                SubAddressEntity subPoi = new SubAddressEntity();
                subPoi.setAddressTitle(subPoiItem.getTitle());
                subPoi.setTitle(subPoiItem.getTitle());
                subPoi.setAddress(subPoiItem.getSnippet());
                subPoi.setProvince(item.getProvinceName());
                subPoi.setCity(item.getCityName());
                subPoi.setDistrict(item.getAdName());
                subPoi.setLat(subPoiItem.getLatLonPoint().getLatitude());
                subPoi.setLng(subPoiItem.getLatLonPoint().getLongitude());
                subPoi.setEntryLat(subPoiItem.getLatLonPoint().getLatitude());
                subPoi.setEntryLng(subPoiItem.getLatLonPoint().getLongitude());
                subPoi.setAdCode(item.getAdCode());
                subPoi.setPoiId(subPoiItem.getPoiId());
                subPoi.setSubName(subPoiItem.getSubName());
                subPois.add(subPoi);
                // 最多保留6个子POI
                if (subPois.size() == 6) {
                    break;
                }
            }
            entity.setSubPois(subPois);
        }
        return entity;
    }

    /**
     * 将{@link RegeocodeAddress}转化为AddressEntity
     *
     * @param regeocodeAddress regeocodeAddress实体对象
     * @return AddressEntity
     */
    public static AddressEntity fromRegeocodeAddress(RegeocodeAddress regeocodeAddress) {
        AddressEntity entity = new AddressEntity();
        // A non-empty building name is the title. Otherwise the title is formatAddress with the
        // first match of province, city, district and township removed; replaceFirst treats each
        // part as a regex, and an empty township leaves the text unchanged.
        String addressTitle = TextUtils.isEmpty(regeocodeAddress.getBuilding()) ?
                regeocodeAddress.getFormatAddress()
                        .replaceFirst(regeocodeAddress.getProvince(), "")
                        .replaceFirst(regeocodeAddress.getCity(), "")
                        .replaceFirst(regeocodeAddress.getDistrict(), "")
                        .replaceFirst(TextUtils.isEmpty(regeocodeAddress.getTownship()) ? "" : regeocodeAddress.getTownship(),
                                "") :
                regeocodeAddress.getBuilding();
        // Removes only province and city, so "浙江省杭州市西湖区文新街道文一路" gives address "西湖区文新街道文一路" while
        // the title above is "文一路".
        String addressText = TextUtils.isEmpty(regeocodeAddress.getBuilding()) ?
                regeocodeAddress.getFormatAddress()
                        .replaceFirst(regeocodeAddress.getProvince(), "")
                        .replaceFirst(regeocodeAddress.getCity(), "") :
                regeocodeAddress.getBuilding();
        entity.setAddressTitle(addressTitle);
        entity.setAddress(addressText);
        entity.setProvince(regeocodeAddress.getProvince());
        // An empty city falls back to the province.
        entity.setCity(TextUtils.isEmpty(regeocodeAddress.getCity()) ? regeocodeAddress.getProvince() :
                regeocodeAddress.getCity());
        entity.setDistrict(regeocodeAddress.getDistrict());
        // The queried point is not known here, so coordinates come from the first nearby POI (with
        // no POI they are left unset); LocationRepository.regeocode sets the queried point.
        if (!regeocodeAddress.getPois().isEmpty()) {
            entity.setLat(regeocodeAddress.getPois().get(0).getLatLonPoint().getLatitude());
            entity.setLng(regeocodeAddress.getPois().get(0).getLatLonPoint().getLongitude());
        }
        entity.setAdCode(regeocodeAddress.getAdCode());
        return entity;
    }

    /**
     * 将{@link AMapLocation}转化为LatLng
     *
     * @param location AMapLocation对象
     * @return LatLng
     */
    public static LatLng toLatLng(AMapLocation location) {
        // Copies the coordinates directly; a null location throws NullPointerException.
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
