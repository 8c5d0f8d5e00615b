/*
 * Drives the map view from event-bus messages and a few Rx requests. On the first subscribe it
 * fetches the current position from AddressRepository and moves the map there. After
 * registerEventBus, onMapEvent maps each ErrorCode type to one View2 call, casting obj1 to obj3 to
 * the types that call expects, and onUIEvent toggles the pickup panel. Map clicks go back out on
 * the bus as type 1001. Route search and user info loading run through the repositories, and each
 * Rx subscription is added to the inherited subscriptions collection.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.R;
import anda.travel.passenger.code.ErrorCode;
import anda.travel.passenger.code.HomeEvent;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.utils.LogUtils;
import anda.travel.utils.RxSchedulers;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 地图相关代码
 */

public class MapPresenter extends BasePresenter implements MapContract.Presenter {

    /**
     * Set from MapModule through the constructor and never reassigned; every callback below
     * renders through it.
     */
    private MapContract.View2 view;

    private AddressRepository addressRepository;

    private UserRepository userRepository;

    private LocationRepository locationRepository;

    /**
     * The latest driver car from event type 120 or 110; it is stored and then read back only in
     * those same cases.
     */
    private DriverCarVO driverCar;

    @javax.inject.Inject
    public MapPresenter(MapContract.View2 view, AddressRepository addressRepository,
                        UserRepository userRepository, LocationRepository locationRepository) {
        this.view = view;
        this.addressRepository = addressRepository;
        this.userRepository = userRepository;
        this.locationRepository = locationRepository;
    }

    @Override
    public void subscribe() {
        // The location is requested only while the inherited firstSubscribe flag is true;
        // otherwise subscribe() does nothing.
        if (firstSubscribe) {
            // applySchedulers is applied before subscribe, so it decides which thread the
            // callbacks run on. Success moves the map without refreshing the marker, and failure
            // is reported as a network error.
            subscriptions.add(
                    addressRepository.getCurrentLatLng()
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::onLocationFetched,
                                    this::onLocationError));
        }
    }

    private void onLocationFetched(LatLng lng) {
        this.view.moveToLocation(lng, false);
    }

    private void onLocationError(Throwable e) {
        // 定位失败处理!
        this.handleError(e, R.string.network_error, this.view);
    }

    @Override
    public void unsubscribe() {
        // Only the base behaviour runs; event-bus registration is not undone here, so
        // unregisterEventBus still has to be called separately.
        super.unsubscribe();
    }

    /**
     * Because of ThreadMode.MAIN this runs on the main thread, whatever thread posted the event,
     * and only while the presenter is registered. The switch has no default, so unknown types are
     * ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapEvent(ErrorCode event) {
        //统一处理地图事件
        switch (event.type) {
            case 111:
                this.view.showNearbyCar((CarVO) event.obj1);
                break;
            case 112:
                this.view.removeCar((CarVO) event.obj1);
                break;

            case 502:
                // Both values must be non-null before they are unboxed as padding; otherwise the
                // event means hide the route overlay. For example, obj1=0 and obj2=300 set left
                // padding 0 and top padding 300.
                if (event.obj1 != null && event.obj2 != null) {
                    this.view.setMapPadding((int) event.obj1, (int) event.obj2);
                } else {
                    this.view.hideRouteOverlay();
                }
                break;
            case 1022:
                // A null obj1 or obj2 here throws a NullPointerException when the value is unboxed
                // to int.
                this.view.moveCameraTo((int) event.obj1, (int) event.obj2, true);
                break;
            case 102:
                this.view.moveCameraTo((int) event.obj1, (int) event.obj2, false);
                break;
            case 500:
                this.view.setMapLevel((int) event.obj1);
                break;

            case 9009:
                this.view.updateAlsData((ALSSyncData) event.obj1);
                break;

            case 120: {
                // The car is stored before it is drawn, so after either 120 or 110 the driverCar
                // field matches what the view shows.
                this.driverCar = (DriverCarVO) event.obj1;
                this.view.showDriverCar(driverCar);
                break;
            }
            case 110: {
                this.driverCar = (DriverCarVO) event.obj1;
                this.view.showDriverCarAt(driverCar, (LatLng) event.obj2);
                break;
            }
            case 113: {
                this.view.showAddress((String) event.obj1);
                break;
            }
            case 200: {
                this.view.showWaitingState();
                break;
            }
            case 201: {
                this.view.hideWaitingState();
                break;
            }
            case 666: {
                this.view.showOrderState((MapMode) event.obj1);
                break;
            }
            case 107: {
                this.view.resetMap();
                break;
            }
            case 106: {
                LocationVO start = (LocationVO) event.obj1;
                LocationVO end = (LocationVO) event.obj2;
                this.view.showRouteLocations(start, end);
                break;
            }
            case 888: {
                this.view.clearMap();
                break;
            }
            case 555: {
                this.view.clearMarkers();
                break;
            }
            case 109: {
                this.view.hideLoadingView();
                break;
            }
            case 101: {
                LatLng mapCenter = (LatLng) event.obj1;
                boolean checkCenter = (boolean) event.obj2;
                // The centre is saved to AddressRepository before the camera moves, so the
                // repository's current position stays in step with the map.
                this.addressRepository.setCurrentLatLng(mapCenter);
                this.view.moveToLocation(mapCenter, checkCenter);
                break;
            }
            case 103: {
                LocationVO locationVO = (LocationVO) event.obj1;
                // A missing obj2 means no focus: null gives false, and only Boolean.TRUE gives
                // true.
                boolean focus = event.obj2 != null && (Boolean) event.obj2;
                this.view.addLocationMarker(locationVO, focus);
                break;
            }
            case 104: {
                this.view.setLocationType((LocationVO.LocationVOType) event.obj1);
                break;
            }
            case 114: {
                List<CarVO> nearbyCars = (List<CarVO>) event.obj1;
                // A null list is skipped and leaves the markers already shown; an empty list still
                // reaches the view.
                if (nearbyCars != null) {
                    this.view.showNearbyCars(nearbyCars);
                }
                break;
            }
            case 777: {
                // Generic casts are unchecked, so a list with the wrong element type fails only
                // where the view reads an element.
                List<RealPointLibEntity> realPoints = (List<RealPointLibEntity>) event.obj1;
                LocationVO start = (LocationVO) event.obj2;
                LocationVO end = (LocationVO) event.obj3;
                this.view.showRealPoints(realPoints, start, end);
                break;
            }
            case 105:
                this.view.setMapEnabled((boolean) event.obj1);
                break;
            case 501: {
                view.setCarMarkerVisible((boolean) event.obj1);
                break;
            }
            case 115:
                view.clearRoute();
                break;
            case 116:
                // 已查好的路线(订单详情: 车到上车点或终点), 镜头含起终点
                view.showDriveRoute((DriveRouteResult) event.obj1, true);
                break;

            case 108: {
                LocationVO
                        start =
                        (LocationVO) event.obj1;
                LocationVO end = (LocationVO) event.obj2;
                this.view.showRouteSummary(start, end);
                break;
            }
        }
    }

    /**
     * HomeEvent 12 (MainActivity.showHomeCarFragment): the pickup crosshair and its tip only with the special-car panel.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(HomeEvent event) {
        // Other HomeEvent types also reach this subscriber and are ignored; obj1 is passed
        // straight through as whether the pickup panel shows.
        if (event.type == 12) {
            this.view.setPickupPanel((boolean) event.obj1);
        }
    }

    @Override
    public void onMapClicked(LatLng center) {
        // The click is not handled here; it is reposted as ErrorCode type 1001 with the centre in
        // obj1, and onMapEvent has no case for 1001, so the post does not loop back into this
        // presenter.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ErrorCode(1001, center));
    }

    // 查询路线
    @Override
    public void searchRoute(LatLonPoint locationFrom, LatLonPoint locationTo, boolean needMid) {
        // Each call adds a new subscription and does not cancel an earlier search, so an older
        // result can arrive after a newer one.
        subscriptions.add(
                locationRepository.searchDriveRoute(locationFrom, locationTo)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(driveRouteResult -> this.onRouteResult(needMid, driveRouteResult),
                                this::onRouteError));
    }

    /**
     * needMid is the value the lambda captured from the searchRoute call that started this
     * request.
     */
    private void onRouteResult(boolean needMid, DriveRouteResult driveRouteResult) {
        this.view.showDriveRoute(driveRouteResult, needMid);
    }

    private void onRouteError(Throwable e) {
        this.handleError(e, R.string.network_error, this.view);
    }

    @Override
    public void loadUserInfo() {
        // switchIfEmpty turns a stream that completes without an item into an error, so an empty
        // result also ends in showLoadFailed instead of leaving the view unchanged.
        subscriptions.add(
                this.userRepository
                        .getUserInfo()
                        .compose(RxSchedulers.applySchedulers())
                        .switchIfEmpty(Observable.error(new Throwable("No user information")))
                        .subscribe(this::showUserHeader, this::onUserInfoError));
    }

    private void onUserInfoError(Throwable e) {
        // The error itself is discarded; the view only learns that loading failed.
        this.view.showLoadFailed();
    }

    @Override
    public void unregisterEventBus() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void registerEventBus() {
        // EventBus rejects a second register of the same object, so each call has to be paired
        // with unregisterEventBus.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    private void showUserHeader(PassengerEntity passengerEntity) {
        // 头像展示
        LogUtils.log("bin-->", "MapPresenter#showHeader(): ");
        // Only the avatar is taken from the PassengerEntity.
        view.showAvatar(passengerEntity.getAvatar());
    }
}
