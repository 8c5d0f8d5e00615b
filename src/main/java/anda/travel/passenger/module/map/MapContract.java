/*
 * Declares the two sides of the map screen's MVP pair. View2 is the set of rendering operations
 * the presenter may call: order state, driver and nearby car markers, routes, camera position and
 * padding, location markers, the user's avatar and address. Presenter adds event-bus registration,
 * user info loading, map clicks and route search on top of MvpPresenter.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;

import java.util.List;

/**
 * 地图模块的契约接口
 */

public interface MapContract {

    /**
     * MapPresenter drives most of these methods from its event-bus handler, where each event type
     * maps to one call.
     */
    interface View2 extends BaseView<Presenter> {

        void showOrderState(MapMode mode);

        void showDriverCar(DriverCarVO driverCar);

        // 司机位置变更时更新司机位置
        void showDriverCarAt(DriverCarVO driverCar, LatLng driverLatLng);

        void showNearbyCar(CarVO carVO);

        void showNearbyCars(List<CarVO> nearbyCars);

        void removeCar(CarVO carVO);

        void showRouteLocations(LocationVO start, LocationVO end);

        // 设置地图允许交互的状态
        void setMapEnabled(boolean enable);

        // 首页面板是否用上车点十字丝 (HomeEvent 12: 专车面板 true, 巴士面板 false)
        void setPickupPanel(boolean shown);

        void hideLocationPanel();

        void showRouteSummary(LocationVO start, LocationVO end);

        /**
         * refreshMarker receives the boolean carried by event type 101, or false after the
         * presenter's first location lookup succeeds.
         */
        void moveToLocation(LatLng latLng, boolean refreshMarker);


        void hideWaitingState();

        void clearRoute();

        void hideRouteOverlay();

        void setCarMarkerVisible(boolean visible);

        void resetMap();

        void clearMarkers();

        /**
         * Called with the two integers of event type 502 only when both are present; otherwise the
         * presenter calls hideRouteOverlay.
         */
        void setMapPadding(int left, int top);

        /**
         * autoFixOffset is true for event type 1022 and false for event type 102; both pass the
         * same two integers.
         */
        void moveCameraTo(int left, int top, boolean autoFixOffset);

        void setMapLevel(int level);

        // 刷新ALS 数据
        void updateAlsData(ALSSyncData alsSyncData);

        // 在地图上显示实时下客点数据列表
        void showRealPoints(List<RealPointLibEntity> points, LocationVO from, LocationVO to);

        void showWaitingState();

        void showLoadFailed();

        void showAvatar(String avatar);

        void showAddress(String address);

        /**
         * needMid is true for the ready-made route of event type 116, and is the caller's own
         * value for searchRoute results.
         */
        void showDriveRoute(DriveRouteResult driveRouteResult, boolean needMid);

        /**
         * The presenter ignores the returned marker.
         */
        Marker addLocationMarker(LocationVO locationVO, boolean focus);

        void setLocationType(LocationVO.LocationVOType typeStart);

        void clearMap();
    }

    interface Presenter extends MvpPresenter {

        void loadUserInfo();

        /**
         * Both registration methods act on the default EventBus, the same bus onMapClicked posts
         * to.
         */
        void unregisterEventBus();

        void onMapClicked(LatLng center);

        void registerEventBus();

        /**
         * The route arrives asynchronously through View2.showDriveRoute; a failure goes to the
         * presenter's error handling instead.
         */
        void searchRoute(LatLonPoint locationFrom, LatLonPoint locationTo, boolean needMid);
    }
}
