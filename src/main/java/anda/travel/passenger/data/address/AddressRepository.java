/*
 * Singleton that answers address questions for the map and search screens by combining the local
 * store, the server API and the device location. The current position is taken from memory, then
 * from the last saved camera centre, then from a fresh location fix. Start, end, home, company and
 * history addresses live in AddressLocalSource, while common addresses, nearby cars, bus cities
 * and airports come from UserApi. Saving home or company goes to the server first and is stored
 * locally only after the server answers. Keyword searches run on local history, on local home and
 * company entries, or on the server's default destinations for the start city.
 */
package anda.travel.passenger.data.address;

import anda.travel.passenger.api.UserApi;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusCityEntity;
import anda.travel.passenger.data.entity.CarEntity;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.source.local.AddressLocalSource;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * 地址仓库：起终点、常用地址、历史地址、当前位置与附近车辆
 */
@Singleton
public class AddressRepository {

    private final AddressLocalSource localSource;
    private final UserApi userApi;
    private final LocationRepository locationRepository;
    /**
     * Held in memory only: null until setCurrentLatLng is called and lost with the process, after
     * which the saved camera centre takes over.
     */
    private LatLng currentLatLng;

    @Inject
    public AddressRepository(AddressLocalSource localSource, UserApi userApi,
                             LocationRepository locationRepository) {
        this.localSource = localSource;
        this.userApi = userApi;
        this.locationRepository = locationRepository;
    }

    /**
     * 当前位置：最近设置的，其次上次地图中心，都没有时定位
     */
    public Observable<LatLng> getCurrentLatLng() {
        if (currentLatLng != null) {
            return Observable.just(currentLatLng);
        }
        // With switchIfEmpty, the location is requested only when no camera centre was saved; if
        // the store emits a value, the device is not located.
        return localSource.getLastCameraCenter()
                .switchIfEmpty(locationRepository.getCurrentLocation().map(AddressEntity::getLatlng));
    }

    public void setCurrentLatLng(LatLng latLng) {
        // Kept in memory and also persisted, so later calls answer at once and a new repository
        // after a restart still finds the camera centre.
        currentLatLng = latLng;
        localSource.saveLastCameraCenter(latLng);
    }

    public Observable<AddressEntity> getLocatedAddress() {
        return locationRepository.getCurrentLocation();
    }

    /**
     * 起点，未设置时不发射
     */
    public Observable<AddressEntity> getStartAddress() {
        return localSource.getSelectedAddress();
    }

    public void saveStartAddress(AddressEntity address) {
        localSource.setSelectedAddress(address);
    }

    /**
     * 终点，未设置时不发射
     */
    public Observable<AddressEntity> getEndAddress() {
        return localSource.getDestinationAddress();
    }

    public void saveEndAddress(AddressEntity address) {
        localSource.setDestinationAddress(address);
    }

    public Observable<List<CarEntity>> getNearbyCars(String busiUuid, double lng, double lat) {
        return userApi.getNearbyCars(busiUuid, lng, lat);
    }

    /**
     * 服务器上的常用地址（家、公司），取回后存到本地
     */
    public Observable<ArrayList<AddressEntity>> getCommonAddresses() {
        // The local save runs for each emitted list before subscribers see it; a failed request
        // saves nothing.
        return userApi.getAddresses().doOnNext(localSource::saveAddresses);
    }

    public Observable<AddressEntity> saveHomeAddress(AddressEntity address) {
        // Home is stored locally from the address the server returns, not the one passed in; on
        // error nothing is stored.
        return addCommonAddress(address, 1).doOnNext(localSource::setHomeAddress);
    }

    public Observable<AddressEntity> saveCompanyAddress(AddressEntity address) {
        return addCommonAddress(address, 2).doOnNext(localSource::setCompanyAddress);
    }

    private Observable<AddressEntity> addCommonAddress(AddressEntity address, int type) {
        // Changes the caller's object: its type becomes 1 or 2 even if the request later fails.
        address.setType(type);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("lat", address.getLat());
        map.put("lng", address.getLng());
        // 默认目的地等只有 title 的地址, 以 title 作名称 (与 AddressVO.getTitle 一致)
        putText(map, "addressTitle", TextUtils.isEmpty(address.getAddressTitle()) ? address.getTitle() : address.getAddressTitle());
        // Null fields are left out of the map instead of being sent as null; empty strings are
        // still sent.
        putText(map, "address", address.getAddress());
        putText(map, "city", address.getCity());
        putText(map, "adcode", address.getAdCode());
        putText(map, "poiId", address.getPoiId());
        return userApi.addAddress(map);
    }

    private static void putText(HashMap<String, Object> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public void saveHistoryAddress(AddressEntity address) {
        localSource.saveHistoryAddress(address);
    }

    public void removeHistoryAddress(AddressEntity address) {
        localSource.removeHistoryAddress(address);
    }

    /**
     * 历史地址中含关键字的
     */
    public Observable<List<AddressEntity>> queryLocalAddresses(String keyword) {
        return localSource.getAddressesByKeyword(keyword);
    }

    /**
     * 本地的家、公司地址中含关键字的
     */
    public Observable<List<AddressEntity>> queryCommonAddresses(String keyword) {
        // concat reads home and then company; null and non-matching entries are dropped, so the
        // list holds zero, one or two items.
        return Observable.concat(localSource.getHomeAddress(), localSource.getCompanyAddress())
                .filter(address -> address != null && matches(address, keyword))
                .toList();
    }

    /**
     * 服务器为起点所在城市给出的默认目的地中含关键字的；没有时发射空列表
     */
    public Observable<List<AddressEntity>> queryRemoteAddresses(String keyword) {
        // Chained from the stored start address: when the start has no city, nothing is requested.
        // For example, keyword "机场" keeps an entry whose title contains it even when its
        // addressTitle is empty.
        return localSource.getSelectedAddress()
                .map(AddressEntity::getCity)
                .filter(city -> city != null)
                .flatMap(userApi::getDefaultDestinations)
                .flatMapIterable(addresses -> addresses)
                .filter(address -> matches(address, keyword))
                .toList();
    }

    /**
     * Either name may match. The test is case-sensitive, and an empty keyword matches every entry
     * with a non-empty addressTitle or title.
     */
    private static boolean matches(AddressEntity address, String keyword) {
        return contains(address.getAddressTitle(), keyword) || contains(address.getTitle(), keyword);
    }

    private static boolean contains(String text, String keyword) {
        return !TextUtils.isEmpty(text) && text.contains(keyword);
    }

    /**
     * 开通巴士的城市 (type 与城市由服务器解释, 城市可为空)
     */
    public Observable<List<BusCityEntity>> getBusCities(int type, String city) {
        // type is sent as text, so 2 becomes "2"; a null city leaves the key out instead of
        // sending null.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        if (city != null) {
            map.put("city", city);
        }
        return userApi.getBusCities(map);
    }

    /**
     * 业务所在城市的机场
     */
    public Observable<ArrayList<AirportEntity>> getAirports(String busiUuid) {
        return userApi.getAirports(busiUuid);
    }

    /**
     * 清除家、公司与历史地址
     */
    public void clearAddresses() {
        localSource.clearAll();
    }
}
