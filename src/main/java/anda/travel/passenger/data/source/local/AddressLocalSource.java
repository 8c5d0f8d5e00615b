/*
 * Keeps the passenger's addresses on the device. Home and company addresses and the last map
 * camera center go through ApiManager put/get, history addresses live in a LitePal table queried
 * through DataSupport, and the selected address, destination and current city exist only in
 * memory. Fields cache what was read, so repeated getters return the same object without reading
 * storage again, while the home and company setters update field and storage together. History is
 * cached per city; saving a history entry replaces that cache and removing one clears it. Several
 * Observable-returning methods return null instead of an Observable.
 */
package anda.travel.passenger.data.source.local;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.BusCityEntity;
import anda.travel.passenger.data.entity.CarEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.data.source.AddressDataSource;
import anda.travel.utils.ApiManager;

import android.content.ContentValues;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.litepal.crud.DataSupport;

import rx.Observable;

/**
 * 地址管理本地数据源
 */
@Singleton
public class AddressLocalSource implements AddressDataSource {

    /**
     * Keys under which ApiManager stores each value; the history key is only written, with null,
     * in clearAll.
     */
    public static final String KEY_HOME_ADDRESS = "AddressLocalSource#HOME_ADDRESS";
    public static final String KEY_COMPANY_ADDRESS = "AddressLocalSource#COMPANY_ADDRESS";
    private static final String KEY_HISTORY_ADDRESSES = "AddressLocalSource#HISTORY_ADDRESSES";
    public static final String KEY_LAST_CAMERA_LAT = "AddressLocalSource#LAST_CAMERA_CENTER_LAT";
    public static final String KEY_LAST_CAMERA_LNG = "AddressLocalSource#LAST_CAMERA_CENTER_LNG";

    /**
     * saveHistoryAddress cuts its list to this many entries before saving and caching it.
     */
    private static final int MAX_HISTORY_SIZE = 20;

    @Inject
    ApiManager localSource;

    /**
     * A null field means the value is not loaded or not set, so the getters fall back to storage
     * or to an empty Observable.
     */
    private AddressEntity homeAddress;
    private AddressEntity companyAddress;
    private AddressEntity selectedAddress;
    private AddressEntity destinationAddress;
    private LatLng lastCameraCenter;
    private List<AddressEntity> historyAddresses;
    /**
     * Built once by getHomeAndCompanyAddresses and reused afterwards; setHomeAddress,
     * setCompanyAddress and saveAddresses do not touch it.
     */
    private ArrayList<AddressEntity> recentAddresses;

    private String currentCity;
    /**
     * The city whose rows are in historyAddresses; the cache is reused only when the requested
     * city equals it.
     */
    private String historyCity;

    @Inject
    public AddressLocalSource(ApiManager localSource) {
        this.localSource = localSource;

    }


    @Override
    public Observable<AddressEntity> setHomeAddress(AddressEntity homeAddress) {
        this.homeAddress = homeAddress;
        localSource.put(KEY_HOME_ADDRESS, homeAddress);
        return null;

    }

    @Override
    public Observable<ArrayList<AddressEntity>> saveAddresses(ArrayList<AddressEntity> addresses) {
        // Type 1 becomes home and type 2 company; other types are skipped, the last entry of a
        // type wins, and a null list throws in the loop.
        for (AddressEntity address : addresses) {
            if (address.getType() == 1) {
                homeAddress = address;
                localSource.put(KEY_HOME_ADDRESS, address);

            } else if (address.getType() == 2) {
                companyAddress = address;
                localSource.put(KEY_COMPANY_ADDRESS, address);
            }
        }
        return null;
    }

    @Override
    public Observable<AddressEntity> getHomeAddress() {
        // Storage is read only while the field is null; if nothing is stored, Observable.just
        // emits null and the next call reads storage again.
        if (homeAddress != null) {
            return Observable.just(homeAddress);
        }
        homeAddress = localSource.get(KEY_HOME_ADDRESS, AddressEntity.class);
        return Observable.just(homeAddress);
    }

    @Override
    public Observable<ArrayList<AddressEntity>> getHomeAndCompanyAddresses() {
        if (recentAddresses != null) {
            return Observable.just(recentAddresses);
        }
        // Home is placed at index 0 and company at index 1, either possibly null, so callers can
        // read them by position.
        recentAddresses = new ArrayList<>();
        recentAddresses.add(localSource.get(KEY_HOME_ADDRESS,AddressEntity.class));
        recentAddresses.add(localSource.get(KEY_COMPANY_ADDRESS,AddressEntity.class));

        return Observable.just(recentAddresses);

    }

    @Override
    public Observable<AddressEntity> setCompanyAddress(AddressEntity companyAddress) {
        this.companyAddress = companyAddress;
        localSource.put(KEY_COMPANY_ADDRESS, companyAddress);
        return null;
    }

    @Override
    public Observable<AddressEntity> getCompanyAddress() {
        if (companyAddress != null) {
            return Observable.just(companyAddress);
        }
        companyAddress = localSource.get(KEY_COMPANY_ADDRESS, AddressEntity.class);
        return Observable.just(companyAddress);
    }

    @Override
    public void setSelectedAddress(AddressEntity addressEntity) {
        this.selectedAddress = addressEntity;
    }

    @Override
    public Observable<AddressEntity> getSelectedAddress() {
        // The selected and destination addresses live only in memory and are lost with the
        // process; an unset value gives an empty Observable that completes without emitting.
        if (selectedAddress != null) {
            return Observable.just(selectedAddress);
        }
        return Observable.empty();
    }

    @Override
    public void setDestinationAddress(AddressEntity addressEntity) {
        this.destinationAddress = addressEntity;
    }

    @Override
    public Observable<AddressEntity> getDestinationAddress() {
        if (destinationAddress != null) {
            return Observable.just(destinationAddress);
        }
        return Observable.empty();
    }

    /*
     * 通过city查询历史记录地址，同一city时使用缓存*/
    @Override
    public Observable<List<AddressEntity>> getHistoryAddresses(String city) {
        // When a cache exists, a null city throws here because equals is called on it.
        if (historyAddresses != null && city.equals(historyCity)) {
            return Observable.just(historyAddresses);
        }
        // The city is recorded before the query so the result is cached under it; rows come newest
        // first by updateTime.
        historyCity = city;
        historyAddresses = DataSupport.order("updateTime desc").where("city=?", city).find(AddressEntity.class);
        if (historyAddresses != null) {
            return Observable.just(historyAddresses);
        }
        return Observable.empty();
    }

    /*
     * 插入或修改历史地址信息，已存在的地址只更新时间*/
    @Override
    public void saveHistoryAddress(AddressEntity address) {
        // An address without a city is ignored entirely.
        if (address.getCity() != null) {
            List<AddressEntity> addresses = DataSupport.order("updateTime desc").where("city=?", address.getCity()).find(AddressEntity.class);
            if (addresses == null) {
                addresses = new ArrayList<>();
            }

            // subPois and tag are cleared and updateTime stamped with the current time before
            // matching and storing.
            address.setSubPois(null);
            address.setTag(null);
            address.setUpdateTime(System.currentTimeMillis());
            boolean save = true;
            // An existing row matches by addressTitle when it has one, otherwise by title; a match
            // has updateTime refreshed for every row with that title in any city, is removed from
            // the list, and i is decremented so the element shifted into slot i is not skipped.
            for (int i = 0; i < addresses.size(); i++) {
                if (TextUtils.isEmpty(addresses.get(i).getAddressTitle())) {
                    if (!addresses.get(i).getTitle().equals(address.getTitle())) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("updateTime", System.currentTimeMillis());
                    DataSupport.updateAll(AddressEntity.class, values, "title=?", address.getTitle());
                    addresses.remove(i--);
                } else {
                    if (!addresses.get(i).getAddressTitle().equals(address.getAddressTitle())) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("updateTime", System.currentTimeMillis());
                    DataSupport.updateAll(AddressEntity.class, values, "addressTitle=?", address.getAddressTitle());
                    addresses.remove(i--);
                }
                // Any match turns save off, so the address only moves to the front of the cached
                // list. With 20 rows and a new address D, the list grows to 21 and is cut to D
                // plus the 19 newest old rows, and saveAll is given that whole list.
                save = false;
            }
            addresses.add(0, address);
            if (addresses.size() > MAX_HISTORY_SIZE) {
                addresses = new ArrayList<>(addresses.subList(0, MAX_HISTORY_SIZE));
            }
            if(save){
                DataSupport.saveAll(addresses);
            }
            // The cache is replaced even when nothing was saved, so it shows the new order without
            // rereading the table.
            historyAddresses = addresses;
        }
    }

    /*
     * 删除历史地址，按保存时的规则匹配：有addressTitle的按它，否则按title*/
    public void removeHistoryAddress(AddressEntity address) {
        // Deletes every matching row in any city, then drops the cache so the next
        // getHistoryAddresses rereads the table.
        if (TextUtils.isEmpty(address.getAddressTitle())) {
            DataSupport.deleteAll(AddressEntity.class, "title=?", address.getTitle());
        } else {
            DataSupport.deleteAll(AddressEntity.class, "addressTitle=?", address.getAddressTitle());
        }
        historyAddresses = null;
    }

    @Override
    public void saveLastCameraCenter(LatLng latLng) {
        // Stored as floats, so precision drops to about seven significant digits; lastCameraCenter
        // is not updated, so once loaded, getLastCameraCenter keeps returning the earlier value.
        localSource.put(KEY_LAST_CAMERA_LAT, Float.valueOf((float) latLng.latitude));
        localSource.put(KEY_LAST_CAMERA_LNG, Float.valueOf((float) latLng.longitude));
    }

    @Override
    public Observable<LatLng> getLastCameraCenter() {
        if (lastCameraCenter != null) {
            return Observable.just(lastCameraCenter);
        }
        double lat = localSource.getFloat(KEY_LAST_CAMERA_LAT);
        // Both values must be near zero to count as unsaved: 0.0002 squares to 4e-8, under the
        // latitude bound 1e-7 but over the longitude bound 1e-8, so (0.0002, 0.0002) still counts
        // as saved.
        double lng = localSource.getFloat(KEY_LAST_CAMERA_LNG);
        // 未保存过位置时视为无数据
        if (lat * lat < 1e-07 && lng * lng < 1e-08) {
            return Observable.empty();
        }
        lastCameraCenter = new LatLng(lat, lng);
        return Observable.just(lastCameraCenter);
    }

    @Override
    public boolean isDestinationEmpty() {
        return destinationAddress == null;
    }

    @Override
    public Observable<String> getCurrentCity() {
        if (currentCity != null) {
            return Observable.just(currentCity);
        }
        return Observable.empty();
    }

    @Override
    public void setCurrentCity(String city) {
        currentCity = city;
    }

    @Override
    public void clearAll() {
        // Passing null through the setters clears home and company in both field and storage;
        // recentAddresses, the selected address, destination, camera center and current city are
        // left unchanged, and deleteAll removes every AddressEntity row.
        setHomeAddress(null);
        setCompanyAddress(null);
        historyAddresses = null;
        localSource.put(KEY_HISTORY_ADDRESSES, null);
        DataSupport.deleteAll(AddressEntity.class);
    }

    /**
     * This and the queries below, except getAddressesByKeyword, return null in this source, so
     * callers must not subscribe.
     */
    @Override
    public Observable<AddressEntity> getAddress(int which) {
        return null;
    }

    @Override
    public Observable<List<CarEntity>> getNearbyCars(String cityCode, double lat, double lon) {
        return null;
    }

    @Override
    public Observable<List<AddressEntity>> getSuggestions(String keyword) {
        return null;
    }

    @Override
    public Observable<List<AddressEntity>> getAddressesByKeyword(String keyword) {
        // 历史地址中标题含关键字的，新的在前
        String like = "%" + keyword + "%";
        // Searches every city; the keyword goes into the LIKE pattern unescaped, so its own % or _
        // act as wildcards, and a null keyword becomes the text null.
        List<AddressEntity> addresses = DataSupport.order("updateTime desc")
                .where("addressTitle like ? or title like ?", like, like).find(AddressEntity.class);
        // A null result is replaced by an empty list, so subscribers always receive exactly one
        // list.
        return Observable.just(addresses == null ? new ArrayList<>() : addresses);
    }

    @Override
    public Observable<List<BusCityEntity>> getBusCities(int type, String city) {
        return null;
    }

    @Override
    public Observable<List<CityEntity>> getCities() {
        return null;
    }
}
