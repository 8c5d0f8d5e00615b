/*
 * Declares what an address data source offers: home and company addresses, the selected and
 * destination addresses, search history, the last map camera centre and the current city. It also
 * declares remote lookups for nearby cars, suggestions, keyword search and city lists. Every read,
 * and the home, company and batch saves, return Observables. The plain setters, history save,
 * camera save, clearAll and isDestinationEmpty return at once.
 */
package anda.travel.passenger.data.source;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.BusCityEntity;
import anda.travel.passenger.data.entity.CarEntity;
import anda.travel.passenger.data.entity.CityEntity;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 地址数据源
 */
public interface AddressDataSource {

    Observable<AddressEntity> setHomeAddress(AddressEntity homeAddress);

    /**
     * Takes and returns ArrayList rather than List, so callers of this and
     * getHomeAndCompanyAddresses work with that concrete type.
     */
    Observable<ArrayList<AddressEntity>> saveAddresses(ArrayList<AddressEntity> addresses);

    Observable<AddressEntity> getHomeAddress();

    Observable<ArrayList<AddressEntity>> getHomeAndCompanyAddresses();

    Observable<AddressEntity> setCompanyAddress(AddressEntity companyAddress);

    Observable<AddressEntity> getCompanyAddress();

    void setSelectedAddress(AddressEntity addressEntity);

    Observable<AddressEntity> getSelectedAddress();

    void setDestinationAddress(AddressEntity addressEntity);

    Observable<AddressEntity> getDestinationAddress();

    /**
     * History is requested per city; how the city filters results is left to the implementation.
     */
    Observable<List<AddressEntity>> getHistoryAddresses(String city);

    void saveHistoryAddress(AddressEntity address);

    void saveLastCameraCenter(LatLng latLng);

    Observable<LatLng> getLastCameraCenter();

    boolean isDestinationEmpty();

    Observable<String> getCurrentCity();

    void setCurrentCity(String city);

    void clearAll();

    Observable<AddressEntity> getAddress(int which);

    Observable<List<CarEntity>> getNearbyCars(String cityCode, double lat, double lon);

    Observable<List<AddressEntity>> getSuggestions(String keyword);

    Observable<List<AddressEntity>> getAddressesByKeyword(String keyword);

    Observable<List<BusCityEntity>> getBusCities(int type, String city);

    Observable<List<CityEntity>> getCities();
}
