/*
 * Wraps AMap location, reverse geocoding, driving route and POI search calls in RxJava 1
 * Observables, so callers receive results or errors through subscribers. A single location fix
 * comes from a client that is destroyed after its first callback or on unsubscribe, and
 * getCurrentLocation maps that fix into an AddressEntity. The three search methods all funnel into
 * searchPoi. The blocking calls run inside fromCallable, so they execute on whatever scheduler the
 * caller subscribes on. The only shared state is the injected Context.
 */
package anda.travel.passenger.data.location;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.util.MapAddressUtils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * 定位、逆地理编码、驾车路径规划与POI搜索（高德）
 */
@Singleton
public class LocationRepository {

    private static final float REGEOCODE_RADIUS = 500; // 逆地理编码附近POI的范围（米）
    private static final int NEARBY_RADIUS = 2000; // 周边搜索半径（米）

    /**
     * The Context is passed to every AMap client and search object created here.
     */
    private final Context context;

    @Inject
    public LocationRepository(Context context) {
        this.context = context;
    }

    /**
     * 单次定位
     */
    public Observable<AMapLocation> getLocation() {
        // Observable.create runs this body once per subscription, so each subscriber gets its own
        // client and its own single fix.
        return Observable.create(subscriber -> {
            AMapLocationClient client = new AMapLocationClient(context);
            // Registering onDestroy with the subscriber releases the client if the caller
            // unsubscribes before a fix arrives. The listener also calls onDestroy, so it may run
            // twice.
            subscriber.add(Subscriptions.create(client::onDestroy));
            client.setLocationListener(location -> {
                // Destroying the client on the first callback ensures it never delivers a second
                // fix into a finished subscriber.
                client.onDestroy();
                // Only error code LOCATION_SUCCESS counts as a fix. Any other code, or a null
                // location, ends the stream with onError carrying the SDK's error text.
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    subscriber.onNext(location);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable(location == null ? "定位失败" : location.getErrorInfo()));
                }
            });
            // startLocation is called after the listener is set, so the first callback is not
            // missed.
            client.startLocation();
        });
    }

    /**
     * 当前位置（定位所得地址）
     */
    public Observable<AddressEntity> getCurrentLocation() {
        // Each fix becomes a new AddressEntity, and the title and the address both get the same
        // formatted text.
        return getLocation().map(location -> {
            AddressEntity entity = new AddressEntity();
            String addressText = MapAddressUtils.formatAddressText(location);
            entity.setAddressTitle(addressText);
            entity.setAddress(addressText);
            entity.setProvince(location.getProvince());
            entity.setCity(location.getCity());
            entity.setDistrict(location.getDistrict());
            entity.setAdCode(location.getAdCode());
            // The converted LatLng fills both the point and the entry coordinates, so the entry
            // equals the point for a located address.
            LatLng latLng = MapAddressUtils.toLatLng(location);
            entity.setLat(latLng.latitude);
            entity.setLng(latLng.longitude);
            entity.setEntryLat(latLng.latitude);
            entity.setEntryLng(latLng.longitude);
            return entity;
        });
    }

    /**
     * 逆地理编码；坐标取所查的点；查不到地址时报错
     */
    public Observable<AddressEntity> regeocode(LatLng latLng) {
        return Observable.fromCallable(() -> {
            // getFromLocation blocks, so it runs inside fromCallable on the subscribing thread. It
            // asks for AMAP-type coordinates, and any exception it throws reaches the subscriber
            // as onError.
            RegeocodeAddress address = new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(
                    new LatLonPoint(latLng.latitude, latLng.longitude), REGEOCODE_RADIUS, GeocodeSearch.AMAP));
            // A null result becomes an IllegalStateException, which fromCallable delivers to the
            // subscriber through onError.
            if (address == null) {
                throw new IllegalStateException("no address at " + latLng);
            }
            AddressEntity entity = MapAddressUtils.fromRegeocodeAddress(address);
            // The coordinates are overwritten with the queried point. For example, a point the
            // geocoder matches to a building 200 m away still comes back with the original
            // latitude and longitude.
            entity.setLat(latLng.latitude);
            entity.setLng(latLng.longitude);
            return entity;
        });
    }

    /**
     * 驾车路径规划
     */
    public Observable<DriveRouteResult> searchDriveRoute(LatLonPoint from, LatLonPoint to) {
        // Uses the default driving strategy with no waypoints and no avoid areas. The call blocks
        // on the subscribing thread, and any search exception reaches onError.
        return Observable.fromCallable(() -> new RouteSearch(context).calculateDriveRoute(
                new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(from, to),
                        RouteSearch.DrivingDefault, null, null, "")));
    }

    /**
     * 关键字搜索
     */
    public Observable<List<AddressEntity>> search(String keyword) {
        // Empty type and city strings leave the search unrestricted by category or city.
        return searchPoi(new PoiSearch.Query(keyword, "", ""), null);
    }

    /**
     * 城市内关键字搜索
     */
    public Observable<List<AddressEntity>> searchInCity(String city, String keyword) {
        // This differs from search only in passing the city, which narrows results to that city.
        return searchPoi(new PoiSearch.Query(keyword, "", city), null);
    }

    /**
     * 周边搜索
     */
    public Observable<List<AddressEntity>> searchNearby(LatLng latLng) {
        // An empty keyword combined with a 2000 m bound around the point returns POIs near it
        // rather than matches by name.
        return searchPoi(new PoiSearch.Query("", "", ""),
                new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), NEARBY_RADIUS));
    }

    /**
     * Shared by all three searches: bound is null for the keyword searches and set only for the
     * nearby search.
     */
    private Observable<List<AddressEntity>> searchPoi(PoiSearch.Query query, PoiSearch.SearchBound bound) {
        return Observable.fromCallable(() -> {
            PoiSearch poiSearch = new PoiSearch(context, query);
            if (bound != null) {
                poiSearch.setBound(bound);
            }
            List<AddressEntity> addresses = new ArrayList<>();
            // searchPOI blocks, and its POI list is converted item by item in order, so an empty
            // result yields an empty list. A null result would throw a NullPointerException that
            // reaches the subscriber as onError.
            for (PoiItem item : poiSearch.searchPOI().getPois()) {
                addresses.add(MapAddressUtils.fromPoiItem(item));
            }
            return addresses;
        });
    }
}
