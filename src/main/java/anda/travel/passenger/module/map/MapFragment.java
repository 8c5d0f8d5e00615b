/*
 * Shows an AMap map under the home panels and draws what MapPresenter asks for through
 * MapContract.View2: location, nearby-car and driver markers, route polylines, a crosshair and a
 * tip text. Markers are kept in maps keyed by location type or driver uuid so each can be moved or
 * removed later; clearMap empties these together with the map. Padding is remembered in dp so a
 * later call can change top and bottom while keeping left and right. The tip shows only when
 * crosshairVisible, pickupPanel and tipVisible all hold and it has text.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.utils.ApiManager;
import anda.travel.utils.DensityUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 地图页面: 由 MapPresenter 转来的地图事件驱动; 地图停止移动时上报中心点(事件1001)
 */
public class MapFragment extends BaseFragment implements MapContract.View2, AMap.OnCameraChangeListener {

    private static final String KEY_MAP_MODE = "KEY_MAP_MODE";
    /**
     * The bottom padding that hideRouteOverlay restores, read from the arguments each time.
     */
    private static final String KEY_BOTTOM_OFFSET = "KEY_BOTTOM_OFFSET";
    private static final float ZOOM = 16; // 定位后的缩放级别
    private static final int FIT_PADDING_DP = 48; // 显示多个点时四周留白
    private static final int ROUTE_COLOR = 0xFF1E88E5;
    private static final int REAL_ROUTE_COLOR = 0xFF43A047;

    @Inject
    MapPresenter presenter;
    @Inject
    LocationRepository passengerRepository;
    @Inject
    ApiManager spUtils;

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.view_crosshair)
    View viewCrosshair;
    @BindView(R.id.tv_map_tip)
    TextView tvMapTip;

    private Unbinder unbinder;
    private AMap aMap;
    /**
     * At most one marker per location type; addLocationMarker removes the old one for a type
     * before adding another.
     */
    private final Map<LocationVO.LocationVOType, Marker> locationMarkers = new EnumMap<>(LocationVO.LocationVOType.class);
    /**
     * Nearby car markers keyed by driver uuid, so repeated updates move a marker instead of adding
     * another.
     */
    private final Map<String, Marker> carMarkers = new HashMap<>();
    private final List<Polyline> routeLines = new ArrayList<>();
    /**
     * Created on the first showDriverCarAt and moved after that; set back to null by resetMap,
     * clearMarkers and clearMap.
     */
    private Marker driverMarker;
    /**
     * Values are in dp; they are converted to px only when handed to the map or used for offsets.
     */
    private final int[] paddingDp = new int[4]; // 左上右下
    /**
     * The three flags are combined in updateTip; crosshairVisible keeps the requested value even
     * while pickupPanel hides the crosshair.
     */
    private boolean crosshairVisible = true;
    private boolean pickupPanel = true;
    private boolean tipVisible;

    /**
     * @param bottomOffset 默认的地图底部边距(dp), 事件502(无参数)恢复到它
     */
    public static MapFragment newInstance(MapMode mode, int bottomOffset) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_MAP_MODE, mode);
        args.putInt(KEY_BOTTOM_OFFSET, bottomOffset);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerMapComponent.builder().setAppComponent(Application.getAppComponent())
                .setMapModule(new MapModule(this)).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // aMap must be set before hideRouteOverlay, which sets its padding.
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        // Applies the default bottom offset from the arguments before anything is drawn.
        hideRouteOverlay();
        // The mode comes from the arguments; any mode other than HOME removes nearby cars.
        showOrderState((MapMode) getArguments().getSerializable(KEY_MAP_MODE));
        // 首次订阅时移到当前位置
        presenter.subscribe();
        return rootView;
    }

    /**
     * 只有可见页面的地图接收地图事件(订单详情打开时首页地图不画详情的标记)
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.registerEventBus();
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, the reverse of the order in onResume.
        presenter.unregisterEventBus();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed before views are unbound, so its callbacks stop before the
        // bound views go away.
        presenter.unsubscribe();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // 移动中隐藏提示, 起点解析完成(事件200)后再显示
        tipVisible = false;
        updateTip();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // The camera target after it stops moving is passed to the presenter through onMapClicked.
        presenter.onMapClicked(position.target);
    }

    @Override
    public void showOrderState(MapMode mode) {
        if (mode != MapMode.HOME) {
            removeCars(); // 附近车辆只在首页显示
        }
    }

    @Override
    public void showDriverCar(DriverCarVO driverCar) {
        // Uses the VO's own position.
        showDriverCarAt(driverCar, driverCar.getLatLng());
    }

    @Override
    public void showDriverCarAt(DriverCarVO driverCar, LatLng driverLatLng) {
        if (driverMarker == null) {
            driverMarker = addMarker(driverLatLng, BitmapDescriptorFactory.HUE_VIOLET);
        } else {
            driverMarker.setPosition(driverLatLng);
        }
    }

    @Override
    public void showNearbyCar(CarVO carVO) {
        Marker marker = carMarkers.get(carVO.getDriverUuid());
        if (marker == null) {
            carMarkers.put(carVO.getDriverUuid(), addMarker(carVO.getLatLng(), BitmapDescriptorFactory.HUE_ORANGE));
        } else {
            marker.setPosition(carVO.getLatLng());
        }
    }

    @Override
    public void showNearbyCars(List<CarVO> nearbyCars) {
        // Replaces the whole set: every current car marker is removed first, so cars missing from
        // the new list disappear.
        removeCars();
        for (CarVO car : nearbyCars) {
            showNearbyCar(car);
        }
    }

    @Override
    public void removeCar(CarVO carVO) {
        // Removing from the map first means an unknown uuid does nothing.
        Marker marker = carMarkers.remove(carVO.getDriverUuid());
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public void showRouteLocations(LocationVO start, LocationVO end) {
        showRouteSummary(start, end);
        // Draws both markers and fits the camera at once, then asks the presenter for a route
        // between the same two points.
        presenter.searchRoute(toPoint(start.getLatLng()), toPoint(end.getLatLng()), true);
    }

    /**
     * 事件105: 十字丝是否可见
     */
    @Override
    public void setMapEnabled(boolean enable) {
        crosshairVisible = enable;
        // The crosshair shows only when it is enabled and the pickup panel is shown; updateTip
        // then applies the same rule to the tip.
        viewCrosshair.setVisibility(enable && pickupPanel ? View.VISIBLE : View.GONE);
        updateTip();
    }

    /**
     * HomeEvent 12: 巴士面板下不显示十字丝与"N分钟上车"
     */
    @Override
    public void setPickupPanel(boolean shown) {
        pickupPanel = shown;
        // Reapplies the stored crosshair flag, so the crosshair and the tip follow the new panel
        // value.
        setMapEnabled(crosshairVisible);
    }

    @Override
    public void hideLocationPanel() {
        tipVisible = false;
        updateTip();
    }

    @Override
    public void showRouteSummary(LocationVO start, LocationVO end) {
        // Focus is false here, so the camera is fitted once, to these two points only, rather than
        // to every location marker.
        addLocationMarker(start, false);
        addLocationMarker(end, false);
        fitCamera(start.getLatLng(), end.getLatLng());
    }

    /**
     * 事件101与首次定位: 移到该点, animate 为是否动画
     */
    @Override
    public void moveToLocation(LatLng latLng, boolean animate) {
        // Always uses the fixed ZOOM, whatever the current zoom is.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, ZOOM);
        if (animate) {
            aMap.animateCamera(update);
        } else {
            aMap.moveCamera(update);
        }
    }

    @Override
    public void hideWaitingState() {
        hideLocationPanel();
    }

    /**
     * 事件115: 刷新地图, 清掉附近车辆等下次查询
     */
    @Override
    public void clearRoute() {
        removeCars();
    }

    /**
     * 事件502(无参数): 恢复默认边距
     */
    @Override
    public void hideRouteOverlay() {
        // Left, top and right become 0; bottom is the bottomOffset given to newInstance.
        applyPadding(0, 0, 0, getArguments().getInt(KEY_BOTTOM_OFFSET));
    }

    /**
     * 事件501: 附近车辆是否加载中
     */
    @Override
    public void setCarMarkerVisible(boolean loading) {
        String loadingText = getString(R.string.map_cars_loading);
        if (loading) {
            showTipText(loadingText);
        } else if (loadingText.contentEquals(tvMapTip.getText())) {
            showTipText("");
        }
    }

    /**
     * 事件107: 清除路线与司机
     */
    @Override
    public void resetMap() {
        // Removes polylines from the map and the list, plus the driver marker; location and car
        // markers are kept.
        for (Polyline line : routeLines) {
            line.remove();
        }
        routeLines.clear();
        if (driverMarker != null) {
            driverMarker.remove();
            driverMarker = null;
        }
    }

    @Override
    public void clearMarkers() {
        // Removes location, car and driver markers; route lines are kept.
        for (Marker marker : locationMarkers.values()) {
            marker.remove();
        }
        locationMarkers.clear();
        removeCars();
        if (driverMarker != null) {
            driverMarker.remove();
            driverMarker = null;
        }
    }

    /**
     * 事件502: 上下边距 vertical, 左右边距 horizontal (dp)
     */
    @Override
    public void setMapPadding(int vertical, int horizontal) {
        // The same value goes on both sides: (100, 16) gives 16 dp left and right and 100 dp top
        // and bottom.
        applyPadding(horizontal, vertical, horizontal, vertical);
    }

    /**
     * 事件102/1022: 上下面板所占高度 (dp); autoFixOffset 时再让起终点都在可见区域内
     */
    @Override
    public void moveCameraTo(int top, int bottom, boolean autoFixOffset) {
        // Keeps the current left and right padding and replaces only top and bottom.
        applyPadding(paddingDp[0], top, paddingDp[2], bottom);
        // Fitting is skipped when there is no location marker, since there would be no points to
        // fit.
        if (autoFixOffset && !locationMarkers.isEmpty()) {
            fitLocations();
        }
    }

    /**
     * 事件500: 最近车辆的分钟数, -1 为附近无车
     */
    @Override
    public void setMapLevel(int minutes) {
        // Negative minutes show the no-car text; 0 and above show the minutes.
        showTipText(minutes >= 0 ? getString(R.string.map_eta, minutes) : getString(R.string.map_no_car));
    }

    @Override
    public void updateAlsData(ALSSyncData alsSyncData) {
        // 首页地图不画 ALS 轨迹
    }

    @Override
    public void showRealPoints(List<RealPointLibEntity> points, LocationVO from, LocationVO to) {
        // The real track becomes one more polyline in routeLines, so resetMap also removes it; the
        // summary then places markers and fits the camera to from and to.
        PolylineOptions options = new PolylineOptions().color(REAL_ROUTE_COLOR);
        for (RealPointLibEntity point : points) {
            options.add(new LatLng(point.getLat(), point.getLng()));
        }
        routeLines.add(aMap.addPolyline(options));
        showRouteSummary(from, to);
    }

    /**
     * 事件200: 起点地址已解析, 显示提示
     */
    @Override
    public void showWaitingState() {
        tipVisible = true;
        updateTip();
    }

    @Override
    public void showLoadFailed() {
        showToast(R.string.network_error);
    }

    @Override
    public void showAvatar(String avatar) {
        // 首页地图不显示头像
    }

    @Override
    public void showAddress(String address) {
        showTipText(address);
        // The text is set first, so the updateTip run by showWaitingState sees non-empty text.
        showWaitingState();
    }

    @Override
    public void showDriveRoute(DriveRouteResult driveRouteResult, boolean needMid) {
        LatLonPoint from = driveRouteResult.getStartPos();
        LatLonPoint to = driveRouteResult.getTargetPos();
        LatLng start = new LatLng(from.getLatitude(), from.getLongitude());
        LatLng end = new LatLng(to.getLatitude(), to.getLongitude());
        // Old lines and the driver marker are cleared before a straight two-point polyline is
        // drawn from the result's start and target positions.
        resetMap();
        routeLines.add(aMap.addPolyline(new PolylineOptions().add(start, end).color(ROUTE_COLOR)));
        // The camera is fitted only when needMid is true.
        if (needMid) {
            fitCamera(start, end);
        }
    }

    @Override
    public Marker addLocationMarker(LocationVO locationVO, boolean focus) {
        // Removes any earlier marker of the same type, keeping at most one per type.
        setLocationType(locationVO.getType());
        // Green for ORIGIN, red for DEST, azure for any other type.
        float hue = locationVO.getType() == LocationVO.LocationVOType.ORIGIN ? BitmapDescriptorFactory.HUE_GREEN
                : locationVO.getType() == LocationVO.LocationVOType.DEST ? BitmapDescriptorFactory.HUE_RED
                : BitmapDescriptorFactory.HUE_AZURE;
        Marker marker = addMarker(locationVO.getLatLng(), hue);
        locationMarkers.put(locationVO.getType(), marker);
        if (focus) {
            // Fits to all location markers, including the one just added.
            fitLocations();
        }
        return marker;
    }

    /**
     * 事件104: 移除该类型的标记
     */
    @Override
    public void setLocationType(LocationVO.LocationVOType type) {
        Marker marker = locationMarkers.remove(type);
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public void clearMap() {
        // aMap.clear removes every overlay, so the marker maps, the line list and the driver
        // marker are emptied too, which keeps later removals from acting on stale objects.
        aMap.clear();
        locationMarkers.clear();
        carMarkers.clear();
        routeLines.clear();
        driverMarker = null;
    }

    private Marker addMarker(LatLng latLng, float hue) {

        return aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(hue)));
    }

    private void removeCars() {
        for (Marker marker : carMarkers.values()) {
            marker.remove();
        }
        carMarkers.clear();
    }

    private void fitLocations() {
        List<LatLng> points = new ArrayList<>();
        for (Marker marker : locationMarkers.values()) {
            points.add(marker.getPosition());
        }
        fitCamera(points.toArray(new LatLng[0]));
    }

    private void fitCamera(LatLng... points) {
        // A single point only recentres at the current zoom; two or more points fit their bounds
        // with FIT_PADDING_DP of space around them.
        if (points.length == 1) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(points[0]));
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), dp(FIT_PADDING_DP)));
    }

    /**
     * 地图边距 (dp); 十字丝与提示跟随可见区域的中心
     */
    private void applyPadding(int left, int top, int right, int bottom) {
        // Stored in dp so moveCameraTo can reuse left and right later.
        paddingDp[0] = left;
        paddingDp[1] = top;
        paddingDp[2] = right;
        paddingDp[3] = bottom;
        aMap.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        for (View view : new View[]{viewCrosshair, tvMapTip}) {
            // Shifted by half the difference between opposite paddings, so both stay at the centre
            // of the visible area: top 100 dp and bottom 300 dp move them up by 100 dp.
            view.setTranslationX((dp(left) - dp(right)) / 2f);
            view.setTranslationY((dp(top) - dp(bottom)) / 2f);
        }
    }

    private void showTipText(String text) {
        tvMapTip.setText(text);
        updateTip();
    }

    private void updateTip() {
        // tvMapTip.length() is the text length, so empty text keeps the tip hidden even when all
        // the flags allow it.
        boolean show = crosshairVisible && pickupPanel && tipVisible && tvMapTip.length() > 0;
        tvMapTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private int dp(int dp) {
        // Uses the current context, so it needs the fragment to be attached.
        return DensityUtils.dp2px(getContext(), dp);
    }

    private static LatLonPoint toPoint(LatLng latLng) {
        // LatLonPoint takes latitude first, the same order as LatLng.
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
