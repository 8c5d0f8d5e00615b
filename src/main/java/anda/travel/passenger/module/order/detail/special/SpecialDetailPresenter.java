/*
 * Runs the detail screen of a special-car order. Each load fetches the order, then maps its main
 * and sub status to three things: a view state, a map state, and a MapMode posted on the default
 * EventBus. It also starts or stops two timers: a 15-second loop that asks for the driver's
 * position, and a 1-second ticker that shows the waiting time and fare. While the page is
 * attached, socket pushes (StatusCode) move the car marker, update the fare and reload the order,
 * and PayEvent events start a delayed pay-result query. The other methods pass the panel's actions
 * (cancel, pay, coupons, tags, comment, police call) to the repositories and report the results
 * back to the view.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.base.BaseCallback;
import anda.travel.network.RequestBean;
import anda.travel.network.RequestError;
import anda.travel.network.RequestParams;
import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.R;
import anda.travel.passenger.code.ErrorCode;
import anda.travel.passenger.code.PayEvent;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.constant.CarType;
import anda.travel.passenger.data.city.CityRepository;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.RealPointEntity;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.data.entity.WaitEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.map.MapView;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.map.MapMode;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.module.vo.WaitVO;
import anda.travel.passenger.service.socket.message.PushDriverPositionBean;
import anda.travel.utils.ApiManager;
import anda.travel.utils.DeviceUtils;
import anda.travel.utils.LogUtils;
import anda.travel.utils.RxSchedulers;
import anda.travel.utils.ToastUtils;
import anda.travel.view.base.BaseDialog;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.alibaba.fastjson.util.TypeUtils;
import com.amap.api.maps.model.LatLng;
import com.socks.library.KLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;

/**
 * 专车订单详情页的订单事务处理
 */
public class SpecialDetailPresenter extends BasePresenter implements OrderDetailContract.Presenter {

    // View
    private OrderDetailContract.View view;

    // 地图
    private MapView mapView;

    // 订单仓库
    private OrderRepository orderRepository;

    // 城市配置仓库
    private CityRepository tagRepository;

    // 用户仓库
    private final UserRepository userRepository;

    // 定位仓库
    private final LocationRepository locationRepository;

    @Inject
    ApiManager eventBus;

    // 当前订单 UUID
    private String orderUuid;

    // 当前订单
    private OrderVO order;

    // 司机 UUID、主状态、子状态、位置
    private String driverUuid;
    /**
     * Last known driver position on the map; it is replaced only when both coordinates are
     * nonzero, so a (0, 0) fix keeps the previous car.
     */
    private CarVO car;
    /**
     * Statuses from the previous load, starting at 0, so the first handleOrder always counts as a
     * change and draws the markers.
     */
    private int mainStatus;
    private int subStatus;

    // 等待计时器
    private Subscription waitSubscription;

    // 定时器：司机位置刷新
    private Subscription timerSubscription;

    // 等待时间和额外费用
    private int waitTime = 0;
    /**
     * Server-synced waiting values; waitTime is in milliseconds and grows by 1000 on each local
     * tick between syncs.
     */
    private double beyondWaitFare = 0;
    /**
     * Fare passed to the map; holds -999 instead of a real fare when isDenominated is not 2.
     */
    private double fare = 0;

    // 支付 UUID
    private String payUuid;

    /**
     * True between onResume and onPause; onSocketEvent drops every push while it is false.
     */
    private boolean attached;

    /**
     * * 构造方法：参数由 Dagger 注入
     *
     * @param orderView          View
     * @param mapView            地图
     * @param orderRepository    订单仓库
     * @param tagRepository      城市配置仓库
     * @param userRepository     用户仓库
     * @param locationRepository 定位仓库
     */
    @Inject
    public SpecialDetailPresenter(
            OrderDetailContract.View orderView,
            MapView mapView,
            OrderRepository orderRepository,
            CityRepository tagRepository,
            UserRepository userRepository,
            LocationRepository locationRepository) {
        this.view = orderView;
        this.mapView = mapView;
        this.orderRepository = orderRepository;
        this.tagRepository = tagRepository;
        this.locationRepository = locationRepository;
        this.userRepository = userRepository;
    }

    /**
     * 设置订单 UUID
     *
     * @param orderUuid String
     */
    public void setOrderUuid(String orderUuid) {
        // Must be set before onResume, since loadOrder and the panel actions all send this UUID.
        this.orderUuid = orderUuid;
    }

    /**
     * 视图显示时加载订单
     */
    @Override
    public void onResume() {
        // The attached flag gates the socket pushes. Every resume reloads the order.
        attached = true;
        loadOrder();
    }

    /**
     * 视图隐藏时
     */
    @Override
    public void onPause() {
        super.onPause();
        attached = false;
        // 页面不可见时不再请求司机位置、不再计时(地图事件只给可见页面); onResume 重新加载时再启动
        stopCountdown();
        stopWaitTimer();
    }

    /**
     * 加载订单
     */
    @Override
    public void loadOrder() {
        // Clears the repository's cached copy for this UUID before asking for the detail again;
        // the result is mapped to OrderVO and handled by handleOrder or handleOrderError.
        orderRepository.clearOrderCache(orderUuid);
        subscriptions.add(orderRepository
                .getOrderDetail(orderUuid)
                .map(OrderVO::createFrom)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleOrder, this::handleOrderError));
    }

    /**
     * 订单加载异常处理
     *
     * @param throwable Throwable
     */
    private void handleOrderError(Throwable throwable) {
        handleError(throwable, R.string.current_order_not_found_error, view);
    }

    /**
     * 订单加载成功回调
     *
     * @param order OrderVO
     */
    private void handleOrder(OrderVO order) {
        this.order = order;

        // 记录费用，传给地图
        if (this.order.getIsDenominated() == 2) {
            fare = order.getTotalFare();
        } else {
            fare = -999;
        }

        // Only sub statuses 20100 to 20500 change state here; any other sub status of main status
        // 20 leaves the view and timers as they are, but the driver and marker steps below still
        // run.
        if (order.getMainStatus() == 20) {

            switch (order.getSubStatus()) {

                // Accepted: the passenger's own location is shown, but no driver-position loop is
                // started yet.
                case 20100:
                    // 已接单
                    EventBus.getDefault().post(new ErrorCode(666, MapMode.REPLIED));
                    view.showState(OrderDetailState.ON_GOING);
                    mapView.setState(OrderDetailState.ON_GOING);
                    requestLocation(true);
                    break;
                case 20200:
                    // 司机赶来中
                    EventBus.getDefault().post(new ErrorCode(666, MapMode.COME_OVER));
                    // startCountdown stops any running loop first, so reloading in this status
                    // never stacks two 15-second timers.
                    startCountdown();
                    view.showState(OrderDetailState.ON_GOING);
                    mapView.setState(OrderDetailState.ON_GOING);
                    requestLocation(true);
                    break;
                case 20300:
                    // 司机已到达起点
                    EventBus.getDefault().post(new ErrorCode(666, MapMode.ARRIVED_ORIGIN));
                    startCountdown();
                    // startWaitTimer returns early when the ticker is already running, so repeated
                    // reloads in 20300 keep a single ticker and its waitTime.
                    startWaitTimer();
                    view.showState(OrderDetailState.ON_GOING);
                    mapView.setState(OrderDetailState.ON_GOING);
                    requestLocation(true);
                    break;
                // 20400 and 20500 are handled the same; the wait ticker stops and the passenger's
                // own location marker is removed.
                case 20500:
                case 20400:
                    // 行程中
                    EventBus.getDefault().post(new ErrorCode(666, MapMode.ONGOING));
                    startCountdown();
                    stopWaitTimer();
                    view.showState(OrderDetailState.ON_GOING);
                    mapView.setState(OrderDetailState.ON_GOING);
                    requestLocation(false);
                    break;
            }

        } else if (order.getMainStatus() == 30 || (order.getMainStatus() == 90 && order.getPayStatus() == 200)) {

            // 待支付
            stopCountdown();
            stopWaitTimer();
            view.showState(OrderDetailState.PAYING);
            EventBus.getDefault().post(new ErrorCode(666, MapMode.PAYING));
            mapView.setState(OrderDetailState.PAYING);
            mapView.clear();
            requestLocation(false);
            // driverUuid still holds the previous load's driver at this point, because it is
            // updated only further down.
            mapView.removeCar(driverUuid);

        } else if (order.getMainStatus() == 40) {

            // 已完成
            stopCountdown();
            view.showState(OrderDetailState.COMPLETED);
            EventBus.getDefault().post(new ErrorCode(666, MapMode.COMPLETED));
            mapView.setState(OrderDetailState.COMPLETED);
            mapView.clear();
            requestLocation(false);
            mapView.removeCar(driverUuid);

        } else if (order.getMainStatus() == 90) {

            // 已取消
            stopCountdown();
            stopWaitTimer();
            view.showState(OrderDetailState.CANCELED);
            EventBus.getDefault().post(new ErrorCode(666, MapMode.CANCELED));
            mapView.setState(OrderDetailState.CANCELED);
            mapView.clear();
            requestLocation(false);
            mapView.removeCar(driverUuid);

        }

        // When a new driver UUID replaces a known one, the old car is removed and markers are
        // redrawn at once. For example, with stored "A" and order driver "B": removeCar("A"),
        // driverUuid becomes "B", then updateMapMarkers runs, and again below if the status also
        // changed.
        if (order.getDriver() != null && order.getDriver().getUuid() != null) {
            if (driverUuid != null && !driverUuid.equals(order.getDriver().getUuid())) {
                mapView.removeCar(driverUuid);
                driverUuid = order.getDriver().getUuid();
                if (order.getDriver().getLatLng().latitude != 0 && order.getDriver().getLatLng().longitude != 0) {
                    car = new CarVO(order.getDriver().getLatLng(), CarType.SPECIAL, driverUuid);
                }
                updateMapMarkers(order);
            }

            // Runs for both a first-seen and an unchanged driver, so driverUuid and car always
            // follow the latest order.
            driverUuid = order.getDriver().getUuid();
            if (order.getDriver().getLatLng().latitude != 0 && order.getDriver().getLatLng().longitude != 0) {
                car = new CarVO(order.getDriver().getLatLng(), CarType.SPECIAL, driverUuid);
            }

        } else {
            // Without a driver, requestDriverLocation stops posting position requests.
            driverUuid = null;
        }

        // Markers are redrawn only when a status differs from the last load, so a reload with the
        // same status keeps the current drawing.
        if (subStatus != order.getSubStatus() || mainStatus != order.getMainStatus()) {
            updateMapMarkers(order);
        }

        // Stored after the comparison above; onSocketEvent and onWaitTick read these values to
        // choose what to draw.
        subStatus = order.getSubStatus();
        mainStatus = order.getMainStatus();
        view.showDriver(order.getDriver());
        view.showOrder(order);
        if (this.order.getDriver() != null) {
            // Posted on every load that has a driver, carrying that driver's UUID.
            EventBus.getDefault().post(new StatusCode(9001, this.order.getDriver().getUuid()));
        }
    }

    /**
     * 更新地图标记
     */
    private void updateMapMarkers(OrderVO order) {
        // Origin and destination markers are built up front; only the ended-order and 20100
        // branches use them directly.
        LocationVO origin = new LocationVO(
                order.getOrigin(),
                order.getOriginNavi(),
                order.getOriginAddress(),
                LocationVO.LocationVOType.ORIGIN);

        LocationVO dest = new LocationVO(
                order.getDest(),
                order.getDestNavi(),
                order.getDestAddress(),
                LocationVO.LocationVOType.DEST);

        // For ended orders (40, 30, 90), the track saved locally in LitePal for this order UUID is
        // used first. loadRealPoints fetches and saves it otherwise, so later loads draw from the
        // local rows.
        if (order.getMainStatus() == 40
                || order.getMainStatus() == 30
                || order.getMainStatus() == 90) {

            // 已结束的订单：优先使用本地保存的点位
            List<RealPointLibEntity> libs = DataSupport
                    .where("orderUuid=?", order.getUuid())
                    .find(RealPointLibEntity.class);

            if (libs != null && libs.size() > 0) {
                mapView.showRealPoints(libs, origin, dest);
            } else {
                loadRealPoints(order.getUuid(), origin, dest);
            }
        }

        else if (order.getSubStatus() == 20200) {

            // 司机赶来中
            LocationVO arrivedMarker = new LocationVO(
                    order.getOrigin(),
                    order.getOriginNavi(),
                    order.getOriginAddress(),
                    LocationVO.LocationVOType.ORIGIN);

            // The origin marker is added, then the route from the last known car position to the
            // origin's navigation point is drawn.
            mapView.addMarker(arrivedMarker);
            // 绘制司机到起点的线路
            mapView.showCarToOrigin(car, order.getOriginNavi());

        }

        else if (order.getSubStatus() == 20300) {

            // 司机已到达起点
            LocationVO arrivedMarker = new LocationVO(
                    order.getOrigin(),
                    order.getOriginNavi(),
                    order.getOriginAddress(),
                    LocationVO.LocationVOType.ORIGIN);

            mapView.addMarker(arrivedMarker);

            // 终点标记
            mapView.addMarker(new LocationVO(
                    order.getDest(),
                    order.getDestNavi(),
                    order.getDestAddress(),
                    LocationVO.LocationVOType.DEST));

            // 绘制等待状态
            startWaitTimer();

            mapView.showCarWaiting(car, waitTime, beyondWaitFare);
        }

        else if (order.getSubStatus() == 20500
                || order.getSubStatus() == 20400) {

            // 终点标记
            mapView.addMarker(new LocationVO(
                    order.getDest(),
                    order.getDestNavi(),
                    order.getDestAddress(),
                    LocationVO.LocationVOType.DEST));

            // Once the trip is under way, the origin and own-location markers are removed and only
            // the destination stays.
            mapView.removeMarker(LocationVO.LocationVOType.ORIGIN);
            mapView.removeMarker(LocationVO.LocationVOType.MY_LOCATION);

            // 绘制司机到目的地的线路
            if (this.order.getIsDenominated() == 2) {
                mapView.showCarToDest(car, fare, order.getDestNavi());
            } else {
                mapView.showCarToDest(car, -999, this.order.getDestNavi());
            }
        } else if (order.getSubStatus() == 20100) {
            // 绘制起终点的线路
            mapView.showRoute(origin,dest);
        }
    }

    /**
     * 请求自身定位，并更新地图
     *
     * @param isOnline true 时显示自身定位，否则移除定位点
     */
    private void requestLocation(boolean isOnline) {
        // true subscribes to a location fetch and adds the marker; errors are only printed. false
        // just removes the marker.
        if (isOnline) {
            subscriptions.add(locationRepository
                    .getLocation()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::showMyLocation,
                            Throwable::printStackTrace));
        } else {
            mapView.removeMarker(LocationVO.LocationVOType.MY_LOCATION);
        }
    }

    /**
     * 显示定位点
     *
     * @param location AMapLocation
     */
    private void showMyLocation(AMapLocation location) {
        // The fix is used as both the position and the navigation point, with an empty address.
        LocationVO myLocationVO = new LocationVO(
                new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(location.getLatitude(), location.getLongitude()),
                "",
                LocationVO.LocationVOType.MY_LOCATION);
        mapView.addMarker(myLocationVO);
    }

    /**
     * 处理 Socket 事件
     *
     * @param event StatusCode
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(StatusCode event) {
        // 推送只给显示中的页面, 其地图事件才不会画到别的页面的地图上; onResume 时重新加载订单
        if (!attached) {
            return;
        }
        // Handles push types 102, 201, 202, 1000 and 9000; any other type is ignored.
        switch (event.type) {
            case 102: {
                // Only an explicit Boolean TRUE refreshes the view first; a null or false value
                // still reloads the order.
                if (Boolean.TRUE.equals(event.obj1)) {
                    view.refresh();
                }
                loadOrder();
                break;
            }

            // 司机位置
            case 201: {
                // obj1 is converted to the position bean by fastjson's TypeUtils; a null result
                // drops the push.
                PushDriverPositionBean bean = TypeUtils.castToJavaBean(event.obj1, PushDriverPositionBean.class);
                if (bean == null) {
                    return;
                }
                LatLng location = new LatLng(
                        bean.getDriverPositionBean().getLat(),
                        bean.getDriverPositionBean().getLng());

                // 更换了司机
                if (driverUuid != null && !driverUuid.equals(bean.getDriverPositionBean().getDriverUuid())) {
                    mapView.removeCar(driverUuid);
                    driverUuid = bean.getDriverPositionBean().getDriverUuid();
                }

                if (location.longitude != 0 && location.latitude != 0) {
                    car = new CarVO(location, CarType.SPECIAL, driverUuid);
                }

                // The fare is taken from every position push; it is drawn only when isDenominated
                // is 2, and -999 is shown otherwise.
                fare = bean.getDriverPositionBean().getFare();
                // Uses the subStatus stored by handleOrder, which sets order before these values
                // can appear, so order is loaded here. Any other status updates the car and fare
                // without drawing.
                if (subStatus == 20200) {
                    mapView.showCarToOrigin(car, order.getOriginNavi());
                } else if (subStatus == 20300) {
                    mapView.showCarWaiting(car, waitTime, beyondWaitFare);
                } else if (subStatus == 20500 || subStatus == 20400) {

                    if (order.getIsDenominated() == 2) {
                        mapView.showCarToDest(car, fare, order.getDestNavi());
                    } else {
                        mapView.showCarToDest(car, -999, order.getDestNavi());
                    }
                }
                break;
            }

            case 202: {
                // Fare-only push: the stored fare is replaced and the label on the current car is
                // updated.
                fare = TypeUtils.castToDouble(event.obj1);
                mapView.updateFare(car, fare);
                break;
            }

            // 获取订单支付信息
            case 1000:
                // Payment results are ignored when either field is missing, or when the UUID
                // belongs to another order (while the page is paused, as every push, above).
                if (event.obj1 == null || event.obj2 == null) {
                    return;
                }
                // The local orderUuid hides the field of the same name; the comparison is against
                // this.orderUuid, and obj2 is read as a Boolean success flag.
                String orderUuid = (String) event.obj1;
                if (orderUuid.equals(this.orderUuid)) {
                    if ((Boolean) event.obj2) {
                        view.showToast(R.string.pay_bankcard_success);
                        loadOrder();
                    } else {
                        view.showToast(R.string.pay_bankcard_fail);
                    }
                }
                break;

            // 数据上传
            case 9000: {
                // The ALS forwarding is switched by the open_als boolean resource; when it is
                // false, every 9000 push is dropped.
                if (!view.getContext().getResources().getBoolean(R.bool.open_als)) {
                    return;
                }
                if (event.obj1 == null) {
                    return;
                }
                // The data is forwarded as ErrorCode 9009 only if it names an order and that
                // order's UUID equals the loaded order's.
                ALSSyncData data = TypeUtils.castToJavaBean(event.obj1, ALSSyncData.class);
                if (data.getOrder() == null) {
                    return;
                }
                if (order == null) {
                    return;
                }
                if (!order.getUuid().equals(data.getOrder().getOrderUuid())) {
                    return;
                }
                EventBus.getDefault().post(new ErrorCode(9009, data));
                break;
            }
        }
    }

    /**
     * 启动司机位置定时器
     */
    private void startCountdown() {
        // Any previous loop is stopped first; interval(0, 15 s) fires at once and then at 15 s, 30
        // s, and so on.
        stopCountdown();
        timerSubscription = Observable
                .interval(0L, 15L, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::requestDriverLocation,
                        KLog::e);
        subscriptions.add(timerSubscription);
    }

    /**
     * 请求司机位置
     *
     * @param time Long
     */
    private void requestDriverLocation(Long time) {
        // Each tick posts StatusCode 301 with the driver UUID; ticks are skipped while no driver
        // is known.
        if (driverUuid != null) {
            KLog.e("getLocation");
            //请求司机位置
            EventBus.getDefault().post(new StatusCode(301, driverUuid));
        }
    }

    /**
     * 停止司机位置定时器
     */
    private void stopCountdown() {
        // Unsubscribing leaves the field set; startCountdown replaces it on the next start.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * 等待计时器：司机到达起点后每秒刷新
     */
    private void startWaitTimer() {
        // A running ticker is kept as is, so waitTime is not reset by repeated calls.
        if (waitSubscription != null && !waitSubscription.isUnsubscribed()) {
            return;
        }
        waitSubscription = Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onWaitTick, KLog::e);
        subscriptions.add(waitSubscription);
    }

    /**
     * 每 1 秒的回调
     *
     * @param time Long
     */
    private void onWaitTick(Long time) {
        // Ticks 0, 15, 30, and so on fetch the wait fare from the server; other ticks only add
        // 1000 ms locally. For example, after a response sets waitTime to 60000, the next five
        // ticks show 61000 through 65000.
        if (time == 0 || time % 15 == 0) {
            // Once the status has left 20300, the ticker is stopped, but this last tick still
            // fetches and draws.
            if (subStatus != 20300) {
                stopWaitTimer();
            }
            orderRepository
                    .getWaitFare(orderUuid)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::applyWaitFare, this::handleWaitError);
        }
        waitTime += 1000;
        mapView.showCarWaiting(car, waitTime, beyondWaitFare);
    }

    /**
     * 应用等待费用
     *
     * @param wait WaitEntity
     */
    private void applyWaitFare(WaitEntity wait) {
        // Server values overwrite the local counter, so drift from the 1-second increments is
        // corrected on every sync.
        WaitVO waitVO = WaitVO.createFrom(wait);
        beyondWaitFare = waitVO.getBeyondWaitFare();
        waitTime = waitVO.getWaitTime();
    }

    /**
     * 等待状态异常处理
     *
     * @param throwable Throwable
     */
    private void handleWaitError(Throwable throwable) {
        // A RequestError whose message is exactly "订单状态异常" is only printed; every other error goes
        // to handleError with the network message.
        if (throwable instanceof RequestError && "订单状态异常".equals(((RequestError) throwable).getMsg())) {
            throwable.printStackTrace();
        } else {
            handleError(throwable, R.string.network_error, view);
        }
    }

    /**
     * 停止等待计时器
     */
    private void stopWaitTimer() {
        if (waitSubscription != null && !waitSubscription.isUnsubscribed()) {
            waitSubscription.unsubscribe();
        }
    }

    /**
     * 订阅支付事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Type 1 queries the pay result. Type 2 also checks the WeChat payment first, when a
        // payUuid is stored, and shows its message; that check runs alongside the query. Other
        // types are ignored.
        switch (event.type) {
            case 1:
                queryPayResult();
                break;

            case 2:
                // payUuid is the last value stored by cancelOrder, loadFamilyPay or loadWechatPay.
                if (payUuid != null) {
                    subscriptions.add(userRepository
                            .checkWechatPay(payUuid)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(SpecialDetailPresenter::showMessage,
                                    Throwable::printStackTrace));
                }
                queryPayResult();
                break;
        }
    }

    /**
     * 显示返回信息
     *
     * @param bean RequestBean
     */
    private static void showMessage(RequestBean bean) {
        ToastUtils.getInstance().show(bean.getMsg());
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // The progress dialog shows at once, and the query starts 3 seconds later through
        // delaySubscription. Both the result and the error path dismiss the dialog, and order must
        // already be loaded for getUuid.
        BaseDialog progressDialog = new BaseDialog(view.getContext(), BaseDialog.Type.PROGRESS_TYPE);
        progressDialog.setTitleText("正在查询支付结果...");
        progressDialog.getProgressHelper().setBarColor(ContextCompat.getColor(view.getContext(), R.color.accent_color));
        progressDialog.show();
        subscriptions.add(orderRepository
                .queryPayResult(order.getUuid())
                .delaySubscription(3L, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> onPayResult(progressDialog, result),
                        error -> onPayQueryError(progressDialog, error)));
    }

    /**
     * 支付结果
     *
     * @param progress BaseDialog
     * @param result   String
     */
    private void onPayResult(BaseDialog progress, String result) {
        progress.dismissDialog();
        // "1" reloads the order and reports success; "2" and "3" only show a toast; any other
        // value just closes the dialog.
        switch (result) {
            case "1":
                loadOrder();
                ToastUtils.getInstance().show("支付成功");
                break;
            case "2":
                ToastUtils.getInstance().show("支付进行中，请稍后查看");
                break;
            case "3":
                ToastUtils.getInstance().show("支付关闭");
                break;
        }
    }

    /**
     * 支付查询异常处理
     *
     * @param progress BaseDialog
     * @param throwable Throwable
     */
    private void onPayQueryError(BaseDialog progress, Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
        progress.dismissDialog();
    }

    //=============================================================
    // 以下为订单信息面板事件
    //=============================================================

    /**
     * 显示司机信息面板
     */
    @Override
    public void showCarPanel() {
        mapView.showCarPanel(true);
    }

    /**
     * 跳至聊天页
     */
    @Override
    public void openDriverChat() {
        view.openChat(orderUuid);
    }

    /**
     * APP 一键报警
     */
    @Override
    public void callPolice() {
        // doOnSubscribe shows the loading view and doAfterTerminate hides it after success or
        // error. The same pattern is used by cancel, card pay, coupons, family pay, WeChat pay,
        // tags, payment and car types.
        subscriptions.add(orderRepository
                .callPolice(orderUuid)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::onCallPoliceStart)
                .doAfterTerminate(this::onCallPoliceEnd)
                .subscribe(this::onPoliceCalled,
                        this::handlePoliceError));
    }

    /**
     * 一键报警开始
     */
    private void onCallPoliceStart() {
        view.showLoadingView(false);
    }

    /**
     * 一键报警结束
     */
    private void onCallPoliceEnd() {
        view.hideLoadingView();
    }

    /**
     * 一键报警回调
     */
    private void onPoliceCalled(String result) {
        // The response text is ignored; any success shows the fixed message.
        view.showToast(R.string.call_police_success);
    }

    /**
     * 一键报警异常处理
     *
     * @param throwable Throwable
     */
    private void handlePoliceError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }

    /**
     * 取消订单
     *
     * @param cancelUuid String
     */
    @Override
    public void cancelOrder(String cancelUuid) {
        // The cancel UUID is also kept in payUuid, which a later type-2 PayEvent sends to
        // checkWechatPay.
        payUuid = cancelUuid;
        subscriptions.add(orderRepository
                .cancelOrder(orderUuid, cancelUuid)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::onCancelStart)
                .doAfterTerminate(this::onCancelEnd)
                .subscribe(this::onCancelSuccess,
                        this::handleCancelError));
    }

    /**
     * 开始取消
     */
    private void onCancelStart() {
        view.showLoadingView(false);
    }

    /**
     * 取消结束
     */
    private void onCancelEnd() {
        view.hideLoadingView();
    }

    /**
     * 取消成功回调
     */
    private void onCancelSuccess(String result) {
        view.onOrderCanceled();
    }

    /**
     * 取消异常处理
     *
     * @param throwable Throwable
     */
    private void handleCancelError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }

    /**
     * 银行卡支付
     */
    @Override
    public void payByCard() {
        // Fetches the cash-pay data for the order and passes it to showCashPay.
        subscriptions.add(orderRepository
                .getCashPay(orderUuid)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::onCashPayStart)
                .doAfterTerminate(this::onCashPayEnd)
                .subscribe(this::applyCashPay,
                        this::handleCashPayError));
    }

    /**
     * 银行卡支付开始
     */
    private void onCashPayStart() {
        view.showLoadingView(false);
    }

    /**
     * 银行卡支付结束
     */
    private void onCashPayEnd() {
        view.hideLoadingView();
    }

    /**
     * 银行卡支付回调
     *
     * @param cashPay CashPayEntity
     */
    private void applyCashPay(CashPayEntity cashPay) {
        view.showCashPay(cashPay);
    }

    /**
     * 银行卡支付异常处理
     *
     * @param throwable Throwable
     */
    private void handleCashPayError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }

    /**
     * 加载优惠券列表
     */
    @Override
    public void loadCoupons() {
        // Requests coupon list 1 and shows it with the flag true; loadCarTypes makes the same
        // request and differs only in passing false.
        subscriptions.add(userRepository
                .getCoupons(1)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::onCouponsStart)
                .doAfterTerminate(this::onCouponsEnd)
                .subscribe(this::onCouponsLoaded,
                        this::handleCouponsError));
    }

    /**
     * 开始加载
     */
    private void onCouponsStart() {
        view.showLoadingView(false);
    }

    /**
     * 结束加载
     */
    private void onCouponsEnd() {
        view.hideLoadingView();
    }

    /**
     * 加载成功回调
     */
    private void onCouponsLoaded(List couponList) {
        view.showCoupons(couponList, true);
    }

    /**
     * 加载优惠券异常处理
     *
     * @param throwable Throwable
     */
    private void handleCouponsError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
        // On failure the view still gets showCoupons with null, so it can close or clear its list.
        view.showCoupons(null, true);
    }

    /**
     * 通知家属付费
     *
     * @param familyAccountUuid String
     */
    @Override
    public void loadFamilyPay(String familyAccountUuid) {
        // Stored in payUuid, like the cancel and WeChat card UUIDs.
        payUuid = familyAccountUuid;
        subscriptions.add(orderRepository
                .getFamilyPay(orderUuid, familyAccountUuid)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::onFamilyPayStart)
                .doAfterTerminate(this::onFamilyPayEnd)
                .subscribe(this::onFamilyPayLoaded,
                        this::handleFamilyPayError));
    }

    /**
     * 开始通知家属支付
     */
    private void onFamilyPayStart() {
        view.showLoadingView(false);
    }

    /**
     * 通知家属支付结束
     */
    private void onFamilyPayEnd() {
        view.hideLoadingView();
    }

    /**
     * 通知家属支付成功回调
     */
    private void onFamilyPayLoaded(String alipayCode) {
        // The returned string is passed unchanged to showFamilyPay.
        view.showFamilyPay(alipayCode);
    }

    /**
     * 通知家属异常处理
     *
     * @param throwable Throwable
     */
    private void handleFamilyPayError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }

    /**
     * 微信支付
     *
     * @param cardUuid String
     */
    @Override
    public void loadWechatPay(String cardUuid) {
        // The device IP from DeviceUtils is sent with the order and card UUIDs.
        payUuid = cardUuid;
        subscriptions.add(orderRepository
                .getWechatPay(orderUuid, cardUuid, DeviceUtils.getIpAddress(view.getContext()))
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::onWechatStart)
                .doAfterTerminate(this::onWechatEnd)
                .subscribe(this::onWechatLoaded,
                        this::handleWechatPayError));
    }

    /**
     * 微信支付开始
     */
    private void onWechatStart() {
        view.showLoadingView(false);
    }

    /**
     * 微信支付结束
     */
    private void onWechatEnd() {
        view.hideLoadingView();
    }

    /**
     * 微信支付回调
     */
    private void onWechatLoaded(WechatEntity wechat) {
        view.showWechatPay(wechat);
    }

    /**
     * 微信支付异常处理
     *
     * @param throwable Throwable
     */
    private void handleWechatPayError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }

    /**
     * 加载评论标签
     */
    @Override
    public void loadTags() {
        // The tag list is flattened into single items, each is mapped to TagVO, and they are
        // collected back into one list; an empty list gives an empty result.
        subscriptions.add(tagRepository
                .getTags()
                .flatMapIterable(SpecialDetailPresenter::toTagIterable)
                .map(TagVO::createFrom)
                .toList()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::onTagsStart)
                .doAfterTerminate(this::onTagsEnd)
                .subscribe(this::onTagsLoaded,
                        this::handleTagsError));
    }

    /**
     * 开始加载
     */
    private void onTagsStart() {
        view.showLoadingView(false);
    }

    /**
     * 结束加载
     */
    private void onTagsEnd() {
        view.hideLoadingView();
    }

    /**
     * 加载成功回调
     */
    private void onTagsLoaded(List tagList) {
        view.showTags(tagList);
    }

    /**
     * 加载评论标签异常处理
     *
     * @param throwable Throwable
     */
    private void handleTagsError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }

    @Override
    public void onDriverChanged(String sign) {

    }

    /**
     * 订单评论
     *
     * @param score int
     * @param tags  String
     * @param note  String
     */
    @Override
    public void submitComment(int score, String tags, String note) {
        // A score of 0 is sent as 1. finalScore copies the changed score because the lambda needs
        // an effectively final variable.
        if (score == 0) {
            score = 1;
        }
        int finalScore = score;
        subscriptions.add(orderRepository
                .commentOrder(orderUuid, score, tags, note)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> onCommentSubmitted(finalScore, tags, note, result),
                        SpecialDetailPresenter::logCommentError));
    }

    /**
     * 提交评论成功回调
     *
     * @param tags String
     * @param note String
     */
    private void onCommentSubmitted(int score, String tags, String note, String result) {
        // The server result is ignored; the view gets back the values that were sent.
        view.onCommentSuccess(score, tags, note);
    }

    /**
     * 评论异常处理
     *
     * @param throwable Throwable
     */
    private static void logCommentError(Throwable throwable) {
        // Failures are only logged; the view gets no callback.
        LogUtils.e("dev-->",
                "SpecialDetailPresenter#onComment(): " + throwable);
    }

    /**
     * 支付订单
     *
     * @param couponUuid String
     * @param accountUuid String
     * @param payType String
     */
    @Override
    public void submitPayment(String couponUuid, String accountUuid, String payType) {
        // Asks for the fare with the chosen coupon, account and pay type, then shows it through
        // showCost.
        subscriptions.add(orderRepository
                .getFare(couponUuid, accountUuid, payType)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::onPaymentStart)
                .doAfterTerminate(this::onPaymentEnd)
                .subscribe(fare -> showCost(payType, fare),
                        this::handlePaymentError));
    }

    /**
     * 开始支付
     */
    private void onPaymentStart() {
        view.showLoadingView(false);
    }

    /**
     * 结束支付
     */
    private void onPaymentEnd() {
        view.hideLoadingView();
    }

    /**
     * 显示费用
     *
     * @param payType String
     * @param fare    FareEntity
     */
    private void showCost(String payType, FareEntity fare) {
        // An empty or null pay type is passed to the view as null.
        view.showCost(CostVO.createFrom(fare),
                TextUtils.isEmpty(payType) ? null : payType);
    }

    /**
     * 支付异常处理
     *
     * @param throwable Throwable
     */
    private void handlePaymentError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }

    /**
     * 加载实际点位
     *
     * @param orderUuid String
     */
    @Override
    public void loadRealPoints(String orderUuid, LocationVO origin, LocationVO dest) {
        // Each fetched point is tagged with the order UUID and collected. On success the points
        // are saved and drawn; on error only the origin and destination are drawn.
        subscriptions.add(orderRepository
                .getRealPoints(orderUuid)
                .flatMapIterable(SpecialDetailPresenter::toRealPointIterable)
                .map(pointEntity -> SpecialDetailPresenter.createRealPointLib(orderUuid, pointEntity))
                .toList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(points -> showRealPoints(origin, dest, points),
                        error -> handleRealPointsError(origin, dest, error)));
    }

    /**
     * 数据类型转换
     *
     * @param pointEntity RealPointEntity
     * @return RealPointLibEntity
     */
    private static RealPointLibEntity createRealPointLib(String orderUuid, RealPointEntity pointEntity) {
        // The order UUID is stored on each row so updateMapMarkers can find them later with
        // where("orderUuid=?").
        return RealPointLibEntity.createFrom(pointEntity, orderUuid);
    }

    /**
     * 在地图上显示实际点位、起终点
     *
     * @param points List<RealPointLibEntity>
     */
    private void showRealPoints(LocationVO origin, LocationVO dest, List<RealPointLibEntity> points) {
        // 点位保存到数据库
        DataSupport.saveAll(points);

        // 在地图上显示点位及起终点
        mapView.showRealPoints(points, origin, dest);
    }

    /**
     * 点位加载异常处理
     *
     * @param throwable Throwable
     */
    private void handleRealPointsError(LocationVO origin, LocationVO dest, Throwable throwable) {
        // A null point list tells showRealPoints to draw just the two endpoints.
        throwable.printStackTrace();
        // 加载失败，仅显示起终点
        mapView.showRealPoints(null, origin, dest);
    }

    /**
     * The callback receives 1 with the list on success and 0 with null on error; a null callback
     * is skipped.
     */
    @Override
    public void loadDrivers(BaseCallback baseCallback) {
        subscriptions.add(userRepository
                .getDrivers()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(drivers -> notifyDrivers(baseCallback, drivers),
                        error -> notifyDriversError(baseCallback, error)));
    }

    private static void notifyDrivers(BaseCallback baseCallback, List drivers) {
        if (baseCallback != null) {
            baseCallback.onResult(1, drivers);
        }
    }

    private static void notifyDriversError(BaseCallback baseCallback, Throwable error) {
        if (baseCallback != null) {
            baseCallback.onResult(0, null);
        }
    }

    @Override
    public void applyCoupon(String couponUuid, String couponDetailUuid) {
        // couponDetailUuid is sent under the key familyAccountUuid.
        RequestParams params = new RequestParams.Builder()
                .putParam("orderUuid", orderUuid)
                .putParam("couponUuid", couponUuid)
                .putParam("familyAccountUuid", couponDetailUuid)
                .build();
        subscriptions.add(userRepository
                .useCoupon(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onCouponApplied,
                        this::handleCouponError));
    }

    private void onCouponApplied(String result) {
        view.onCouponUsed();
    }

    private void handleCouponError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }

    @Override
    public void loadCarTypes() {
        subscriptions.add(userRepository
                .getCoupons(1)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::onCarTypesStart)
                .doAfterTerminate(this::onCarTypesEnd)
                .subscribe(this::onCarTypesLoaded,
                        this::handleCarTypesError));
    }

    private void onCarTypesStart() {
        view.showLoadingView(false);
    }

    private void onCarTypesEnd() {
        view.hideLoadingView();
    }

    private void onCarTypesLoaded(List carTypes) {
        view.showCoupons(carTypes, false);
    }

    private void handleCarTypesError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
        view.showCoupons(null, false);
    }

    /**
     * 注册总线事件
     */
    public void register() {
        // Neither onSocketEvent nor onPayEvent gets events until this runs; greenrobot EventBus
        // rejects registering the same object twice, so calls should pair with unregister.
        EventBus.getDefault().register(this);
    }

    /**
     * 取消注册总线事件
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 类型转换
     *
     * @param pointEntities List<? extends RealPointEntity>
     * @return Iterable<? extends RealPointEntity>
     */
    private static Iterable<? extends RealPointEntity> toRealPointIterable(List<? extends RealPointEntity> pointEntities) {
        // Identity helpers that give flatMapIterable an Iterable typed for the list it receives.
        return pointEntities;
    }

    /**
     * 类型转换
     *
     * @param tagEntities List<? extends TagEntity>
     * @return Iterable<? extends TagEntity>
     */
    private static Iterable<? extends TagEntity> toTagIterable(List<? extends TagEntity> tagEntities) {
        return tagEntities;
    }
}
