/*
 * Drives the address-selection screen. On subscribe it shows the current city, taken from
 * setSearchContext or from a location lookup, and for logged-in users the home and company
 * addresses. It answers keyword, in-city, local and nearby searches by turning repository entities
 * into AddressVO lists for the view. Every search shows the loading view on subscription, sends
 * results or errors to the view, and hides the loading view after termination. saveCommonAddress
 * routes a chosen address by AddressType to the repository and posts EventBus events for origin
 * and airport choices. The city and keyword stored by setSearchContext, and the business and
 * airports stored by setAirportContext, are read later, so those setters must run first.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.code.AddressSelectEvent;
import anda.travel.passenger.code.HomeEvent;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.constant.AddressType;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.RxSchedulers;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class SelectAddressPresenter extends BasePresenter
        implements AddressSelectContract.AddressSelectPresenter {

    private final LocationRepository searchRepository;
    private final UserRepository dataRepository;
    private final AddressRepository addressRepository;

    private AddressSelectContract.AddressSelectView view;
    private ArrayList<AirportEntity> airports;
    private BusinessEntity business;
    /**
     * city and keyword are set only through setSearchContext; when city is empty, subscribe does a
     * location lookup instead.
     */
    private String city;
    private String keyword;

    @Inject
    public SelectAddressPresenter(LocationRepository searchRepository,
                                  UserRepository dataRepository,
                                  AddressRepository addressRepository,
                                  AddressSelectContract.AddressSelectView view) {
        this.searchRepository = searchRepository;
        this.dataRepository = dataRepository;
        this.addressRepository = addressRepository;
        this.view = view;
    }

    @Override
    public void subscribe() {
        // A preset city is shown as not new and needs no lookup; otherwise the located address
        // supplies it and onCityLocated marks it as new.
        if (!TextUtils.isEmpty(city)) {
            view.showLocatedCity(city, false);
        } else {
            subscriptions.add(addressRepository.getLocatedAddress()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onCityLocated, this::onLocateError));
        }

        if (dataRepository.isLoggedIn()) {

            // An empty result is turned into an error so the view gets null home and company
            // addresses, not nothing. Each address is then emitted separately and sorted by type
            // in onAddressLoaded.
            subscriptions.add(addressRepository.getCommonAddresses()
                    .switchIfEmpty(Observable.error(new Throwable("data is null")))
                    .flatMapIterable(addresses -> addresses)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onAddressLoaded, this::onCommonAddressError));
        }
    }


    private void onCityLocated(AddressEntity addressEntity) {
        view.showLocatedCity(addressEntity.getCity(), true);
    }

    private void onLocateError(Throwable e) {
        handleError(e, R.string.locate_error, view);
    }


    private void onAddressLoaded(AddressEntity addressEntity) {
        // Type 1 is shown as the home address; every other type value goes to the company slot.
        if (addressEntity.getType() == 1) {
            view.showHomeAddress(AddressVO.createFrom(addressEntity));
        } else {
            view.showCompanyAddress(AddressVO.createFrom(addressEntity));
        }
    }

    private void onCommonAddressError(Throwable e) {
        view.showHomeAddress(null);
        view.showCompanyAddress(null);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }


    @Override
    public void saveCommonAddress(AddressType type, AddressVO address) {
        // A null type throws a NullPointerException in this switch, and any address use below
        // needs a non-null address.
        switch (type) {
            case HOME:
                // The remote save is asynchronous and the view learns of it only through
                // onHomeSaved. The history save on the next line runs at once, without waiting for
                // that result.
                addressRepository.saveHomeAddress(address.toEntity())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(entity -> onHomeSaved(address, entity), this::onHomeSaveError);
                addressRepository.saveHistoryAddress(address.toEntity());
                break;
            case COMPANY:
                addressRepository.saveCompanyAddress(address.toEntity())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(entity -> onCompanySaved(address, entity), this::onCompanySaveError);
                addressRepository.saveHistoryAddress(address.toEntity());
                break;
            case ORIGIN:
                addressRepository.saveStartAddress(address.toEntity());
                view.setSelectedAddress(null);

                // Besides clearing the selection, an origin choice posts a HomeEvent with code 14
                // to the default EventBus.
                org.greenrobot.eventbus.EventBus.getDefault().post(new HomeEvent(14));
                break;
            case DESTINATION:
                addressRepository.saveEndAddress(address.toEntity());
                addressRepository.saveHistoryAddress(address.toEntity());
                view.setSelectedAddress(null);
                break;
            case ORIGIN_NO_COMMON:
                addressRepository.saveStartAddress(address.toEntity());
                view.setSelectedAddress(null);
                break;
            case DEST_NO_COMMON:
                addressRepository.saveEndAddress(address.toEntity());
                view.setSelectedAddress(null);
                break;

            case AIRPORT_CITY_ORIGIN:

                addressRepository.saveStartAddress(address.toEntity());
                // Posts the chosen origin with code 200. A second event with code 100 follows only
                // when setAirportContext supplied both a business and an airports list; it carries
                // a CityEntity built from the chosen address's city name and adcode.
                org.greenrobot.eventbus.EventBus.getDefault().post(new AddressSelectEvent(200, address));
                view.setSelectedAddress(null);

                if (business != null && airports != null) {
                    CityEntity locatedCity = new CityEntity();
                    locatedCity.setCityName(address.getCity());
                    locatedCity.setAdcode(address.getAdCode());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AddressSelectEvent(100, business,locatedCity,airports));
                }

                break;
            case AIRPORT_CITY_DEST:
                addressRepository.saveEndAddress(address.toEntity());
                org.greenrobot.eventbus.EventBus.getDefault().post(new AddressSelectEvent(300, address));
                view.setSelectedAddress(null);
                break;
            default:
        }
    }

    private void onHomeSaved(AddressVO addressVO, AddressEntity addressEntity) {
        view.setSelectedAddress(addressVO);
    }

    private void onHomeSaveError(Throwable e) {
        handleError(e, R.string.network_error, view);
    }

    private void onCompanySaved(AddressVO addressVO, AddressEntity addressEntity) {
        view.setSelectedAddress(addressVO);
    }

    private void onCompanySaveError(Throwable e) {
        handleError(e, R.string.network_error, view);
    }


    @Override
    public void searchAddress(String city, String search) {
        Observable<List<AddressEntity>> addresses;
        // With a city, the search runs in that city using the stored keyword, or the search text
        // when none is stored. Without a city it only searches local addresses by the search text.
        if (!TextUtils.isEmpty(city)) {
            addresses = queryAddressesInCity(city, search);
        } else {
            addresses = addressRepository.queryLocalAddresses(search);
        }
        // The entity lists are flattened, mapped one by one to AddressVO and gathered again, so
        // the view gets one list per search.
        subscriptions.add(addresses
                .flatMapIterable(results -> results)
                .map(AddressVO::createFrom)
                .toList()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::showSearchLoading)
                .doAfterTerminate(this::onSearchComplete)
                .subscribe(this::onSearchResults, this::onSearchError));
    }

    private void showSearchLoading() {
        view.showLoadingView(false);
    }

    private void onSearchComplete() {
        view.hideLoadingView();
    }

    private void onSearchResults(List<AddressVO> results) {
        view.showSearchResults(results);
    }

    private void onSearchError(Throwable e) {
        handleError(e, R.string.search_address_error, view);
    }

    private Observable<List<AddressEntity>> queryAddressesInCity(String city, String search) {
        // A stored non-empty keyword always wins: with keyword "mall" and search "park", the
        // in-city query is "mall".
        String query = !TextUtils.isEmpty(keyword) ? keyword : search;
        return searchRepository.searchInCity(city, query);
    }


    private Observable<List<AddressEntity>> queryAddresses(String search) {
        String query = !TextUtils.isEmpty(keyword) ? keyword : search;
        return searchRepository.search(query);
    }

    @Override
    public void setSearchContext(String city, String keyword) {
        this.city = city;
        this.keyword = keyword;
    }

    @Override
    public void clearAddresses() {
        addressRepository.clearAddresses();
    }

    @Override
    public void removeAddress(AddressVO address) {
        addressRepository.removeHistoryAddress(address.toEntity());
    }

    @Override
    public void searchHistory(String city) {
        // The located address decides the source. If its city equals the given city, nearby places
        // around its coordinates are returned; otherwise locateHistory falls back to
        // queryAddresses.
        subscriptions.add(addressRepository.getLocatedAddress()
                .compose(RxSchedulers.applySchedulers())
                .flatMap(locatedAddress -> locateHistory(city, locatedAddress))
                .flatMapIterable(results -> results)
                .map(AddressVO::createFrom)
                .toList()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::showHistoryLoading)
                .doAfterTerminate(this::onHistoryComplete)
                .subscribe(this::onHistoryLoaded, this::onHistorySearchError));
    }


    private Observable<List<AddressEntity>> locateHistory(String city, AddressEntity locatedAddress) {
        // Calls equals on the located city, so a located address without a city throws here and
        // the error reaches onHistorySearchError.
        if (locatedAddress.getCity().equals(city)) {
            return searchRepository.searchNearby(locatedAddress.getLatlng());
        } else {
            // Passes the city name as the search text, which the stored keyword overrides when it
            // is non-empty.
            return queryAddresses(city);
        }
    }

    private void showHistoryLoading() {
        view.showLoadingView(false);
    }

    private void onHistoryComplete() {

        view.hideLoadingView();
    }

    private void onHistoryLoaded(List<AddressVO> addressEntities) {
        view.showSearchResults(addressEntities);
    }

    private void onHistorySearchError(Throwable e) {
        handleError(e, R.string.search_address_error, view);
    }

    /**
     * Remote suggestions are used as they are. Only a null or empty suggestion list triggers a
     * general search, which uses the stored keyword field, not the keyword argument of
     * searchKeyword.
     */
    private Observable<List<AddressEntity>> pickResults(String city, List<AddressEntity> suggestResults) {
        if (suggestResults == null || suggestResults.size() == 0) {
            return queryAddresses(city);
        } else {
            return Observable.just(suggestResults);
        }
    }

    private void showKeywordLoading() {
        view.showLoadingView(false);
    }

    private void onKeywordComplete() {
        view.hideLoadingView();
    }

    private void onKeywordResults(List<AddressVO> results) {
        // Duplicates are removed before the cap, so up to 20 distinct titles survive. For example,
        // 25 results with 3 repeated titles give 22, and the first 20 are shown.
        results = removeDuplicateTitles(results);
        if (results.size() > 20) {
            results = results.subList(0, 20);
        }
        view.showSearchResults(results);
    }

    private void onKeywordError(Throwable e) {
        handleError(e, R.string.search_address_error, view);
    }

    @Override
    public void searchKeyword(String keyword) {
        // The common, local and remote sources are read in that order, and their results are
        // joined into one list. An error from any source is held back until the others finish, and
        // then it reaches onKeywordError in place of the list.
        subscriptions.add(Observable.concatDelayError(addressRepository.queryCommonAddresses(keyword),
                addressRepository.queryLocalAddresses(keyword),
                addressRepository.queryRemoteAddresses(keyword)
                        .flatMap(suggestResults -> pickResults(keyword, suggestResults)))
                .flatMapIterable(results -> results)
                .map(AddressVO::createFrom)
                .toList()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::showKeywordLoading)
                .doAfterTerminate(this::onKeywordComplete)
                .subscribe(this::onKeywordResults, this::onKeywordError));
    }


    /**
     * Edits the given list in place and keeps the first item for each title. Titles [A, B, A, A]
     * give [A, B]: for i=0, j runs from 3 down and removes both later A's. Scanning j from the end
     * means a removal never shifts an index still to be checked, and items with empty titles are
     * never removed.
     */
    private List<AddressVO> removeDuplicateTitles(List<AddressVO> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (!TextUtils.isEmpty(list.get(j).getTitle()) && list.get(j).getTitle().equals(list.get(i).getTitle())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Stores the context read by the AIRPORT_CITY_ORIGIN case of saveCommonAddress; if either
     * value is null, that extra event is skipped.
     */
    public void setAirportContext(BusinessEntity business, ArrayList<AirportEntity> airports) {
        this.business = business;
        this.airports = airports;
    }

}
