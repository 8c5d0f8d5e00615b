/*
 * Holds the passenger home screen's shared state (order identifiers, city, service and pay type,
 * chosen business, addresses, passenger, coupon and surcharge flags) and turns screen transitions
 * into EventBus posts. The show, restore and reset methods set state to HOME, CONFIRM or WAITING,
 * then post HomeEvent and ErrorCode objects whose integer codes and payloads drive the map and
 * panels. Back handling branches on the current state, and setPanelLayout derives panel sizes from
 * that state and the surcharge flag. showWaitingView is the only path that reads the order
 * repository, and it fills startTime asynchronously when the order detail arrives. getExpireTime
 * lazily computes an expiry 20 to 29 minutes ahead, on a ten-minute mark.
 */
package anda.travel.passenger.data.home;

import anda.travel.passenger.R;
import anda.travel.passenger.code.ErrorCode;
import anda.travel.passenger.code.HomeEvent;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.home.HomeState;
import anda.travel.passenger.module.map.MapMode;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.utils.LogUtils;
import anda.travel.utils.RxSchedulers;
import anda.travel.utils.ToastUtils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * 首页界面统一管理
 */

@Singleton
public class HomeUIManager {

    /**
     * Used only to resolve the exit-confirmation toast text in onBackPressed.
     */
    private final Context context;
    private final AddressRepository addressRepository;
    /**
     * Read only by showWaitingView, to fetch the detail of the order that is being waited on.
     */
    private final OrderRepository orderRepository;

    private Long orderId;
    private String cityCode;// 城市代码
    private int serviceType;// 业务线类型
    private int payType;// 付款方式
    private BusinessEntity business;// 当前选中业务线
    private boolean useCoupon;// 是否使用优惠券
    private BusinessEntity tempBusiness;
    /**
     * When true, setPanelLayout adds 40 to the second panel value in the HOME and CONFIRM states.
     */
    private boolean surcharge = false;// 是否有附加费
    /**
     * Cached expiry in epoch milliseconds; null until getExpireTime first computes it or
     * setExpireTime assigns it.
     */
    private Long expireTime = null;// 过期时间

    /**
     * Every transition method writes this before posting its events, and goBack, onBackPressed and
     * setPanelLayout branch on it.
     */
    private HomeState state = HomeState.HOME;// 当前首页UI状态
    /**
     * Volatile because the two-second timer in onBackPressed clears it from an RxJava scheduler
     * thread rather than the thread that set it.
     */
    private volatile boolean backPressed = false;// 首页退出flag
    private int passengerCount;// 乘车人数量
    private String remark;// 备注
    private ArrayList<String> tagList;// 备注标签集合
    private AddressVO origin;// 上车地址
    private String orderNo;
    private AddressVO destination;// 目的地地址
    /**
     * Zero from showWaitingView until applyOrderInfo runs; no public setter exists, so only the
     * waiting flow changes it.
     */
    private volatile long startTime;// 行程开始时间
    private PassengerVO passenger;// 乘客信息

    @Inject
    public HomeUIManager(Context context, AddressRepository addressRepository,
                  OrderRepository orderRepository) {
        this.context = context;
        this.addressRepository = addressRepository;
        this.orderRepository = orderRepository;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public BusinessEntity getBusiness() {
        return business;
    }

    public void setBusiness(BusinessEntity business) {
        // The event is posted before the field is assigned, so a handler that runs during the post
        // and calls getBusiness still gets the previous business.
        EventBus.getDefault().post(new HomeEvent(13));

        this.business = business;
    }

    public boolean getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public BusinessEntity getTempBusiness() {
        return tempBusiness;
    }

    public void setTempBusiness(BusinessEntity tempBusiness) {
        this.tempBusiness = tempBusiness;
    }

    public boolean getSurcharge() {
        return surcharge;
    }

    /**
     * Returns the cached expiry while it is at least 15 minutes away; otherwise it rebuilds one 20
     * to 29 minutes ahead, keeping the current seconds. A fresh value is therefore reused for
     * roughly 5 to 14 minutes before it is recomputed.
     */
    public long getExpireTime() {
        if (expireTime == null || (expireTime < System.currentTimeMillis() + 15 * 60 * 1000)) {
            // Starts at the current time, so if any parse below fails the calendar keeps "now" and
            // that becomes the expiry.
            Calendar cal = Calendar.getInstance();
            Date date = new Date(System.currentTimeMillis());
            String year = new SimpleDateFormat("yyyy").format(date);
            String month = new SimpleDateFormat("MM").format(date);
            String day = new SimpleDateFormat("dd").format(date);
            String hour = new SimpleDateFormat("HH").format(date);
            String min = new SimpleDateFormat("mm").format(date);
            String sec = new SimpleDateFormat("ss").format(date);
            // Pads the incremented hour to two digits so it can be compared as a string and
            // spliced into the yyyyMMddHHmmss pattern.
            DecimalFormat format = new DecimalFormat("00");
            // Minutes are compared as strings; SimpleDateFormat pads them to two digits, so string
            // order matches numeric order. Worked case: at 14:00:33 the expiry becomes 14:20:33.
            if (min.compareTo("00") == 0) {
                try {
                    if (hour.compareTo("24") >= 0) {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + "0020" + sec));
                        cal.add(Calendar.DATE, 1);
                    } else {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + hour + "20" + sec));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (min.compareTo("00") > 0 && min.compareTo("10") <= 0) {
                try {
                    if (hour.compareTo("24") >= 0) {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + "0030" + sec));
                        cal.add(Calendar.DATE, 1);
                    } else {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + hour + "30" + sec));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (min.compareTo("10") > 0 && min.compareTo("20") <= 0) {
                try {
                    if (hour.compareTo("24") >= 0) {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + "0040" + sec));
                        cal.add(Calendar.DATE, 1);
                    } else {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + hour + "40" + sec));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (min.compareTo("20") > 0 && min.compareTo("30") <= 0) {
                try {
                    if (hour.compareTo("24") >= 0) {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + "0050" + sec));
                        cal.add(Calendar.DATE, 1);
                    } else {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + hour + "50" + sec));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (min.compareTo("30") > 0 && min.compareTo("40") <= 0) {
                // From minute 31 on, the target mark is in the next hour, so the hour is
                // incremented before building the time string.
                String time = "" + format.format(Integer.parseInt(hour) + 1);
                try {
                    // Hour 23 plus one gives "24", which the pattern cannot carry as an hour.
                    // Instead, minute 00 is set on the same date and one day is added: at 23:35:12
                    // the expiry becomes 00:00:12 of the next day.
                    if (time.compareTo("24") >= 0) {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + "0000" + sec));
                        cal.add(Calendar.DATE, 1);
                    } else {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + time + "00" + sec));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (min.compareTo("40") > 0 && min.compareTo("50") <= 0) {
                String time = "" + format.format(Integer.parseInt(hour) + 1);
                try {
                    if (time.compareTo("24") >= 0) {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + "0010" + sec));
                        cal.add(Calendar.DATE, 1);
                    } else {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + time + "10" + sec));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (min.compareTo("50") > 0) {
                String time = "" + format.format(Integer.parseInt(hour) + 1);
                try {
                    if (time.compareTo("24") >= 0) {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + "0020" + sec));
                        cal.add(Calendar.DATE, 1);
                    } else {
                        cal.setTime(new SimpleDateFormat("yyyyMMddHHmmss").parse(year + month + day + time + "20" + sec));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // Always assigned inside this branch, so the unboxing in the return below never meets
            // null.
            expireTime = cal.getTime().getTime();
        }
        return expireTime;
    }

    public void setSurcharge(boolean surcharge) {
        this.surcharge = surcharge;
    }

    /**
     * A value less than 15 minutes ahead is replaced on the next getExpireTime call.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public HomeState getState() {
        return state;
    }

    public void setState(HomeState state) {
        this.state = state;
    }

    public int getPassengerCount() {
        return passengerCount;
    }

    public void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    public AddressVO getOrigin() {
        return origin;
    }

    public void setOrigin(AddressVO origin) {
        this.origin = origin;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public AddressVO getDestination() {
        return destination;
    }

    public void setDestination(AddressVO destination) {
        this.destination = destination;
    }

    /**
     * Zero while the waiting view is waiting for order detail, or if that fetch failed.
     */
    public long getStartTime() {
        return startTime;
    }

    public PassengerVO getPassenger() {
        return passenger;
    }

    public void setPassenger(PassengerVO passenger) {
        this.passenger = passenger;
    }

    /**
     * Mirrors onBackPressed for CONFIRM and WAITING, but in HOME it posts HomeEvent 1 at once
     * instead of asking for a second press.
     */
    public void goBack() {
        switch (state) {
            case HOME:
                EventBus.getDefault().post(new HomeEvent(1));
                break;

            case CONFIRM:
                showHomeView();
                break;

            case WAITING:
                EventBus.getDefault().post(new HomeEvent(8));
                break;

            default:
                break;
        }
    }

    /**
     * In HOME a second press within two seconds of the first posts HomeEvent 7; a single press
     * only shows a toast and arms the flag.
     */
    public void onBackPressed() {
        switch (state) {
            case HOME:
                // Returns without clearing the flag; the pending timer from the first press still
                // resets it.
                if (backPressed) {
                    EventBus.getDefault().post(new HomeEvent(7));
                    return;
                }

                backPressed = true;
                ToastUtils.getInstance().show(context.getString(R.string.re_click_exit_application));

                // Each first press schedules its own reset two seconds later; nothing cancels an
                // earlier timer.
                Observable.timer(2, TimeUnit.SECONDS)
                        .subscribe(this::resetBackFlag);
                break;

            case CONFIRM:
                showHomeView();
                break;

            case WAITING:
                EventBus.getDefault().post(new HomeEvent(8));
                break;

            default:
                break;
        }
    }

    /**
     * The Long emitted by the timer is ignored; the parameter exists only to match the subscriber
     * signature.
     */
    private void resetBackFlag(Long v) {
        backPressed = false;
    }

    /**
     * 进入确认界面
     */
    public void showConfirmView() {
        // Unlike restoreConfirmView, this does not clear overlays or post a panel layout; it adds
        // both markers and refreshes the map.
        state = HomeState.CONFIRM;

        // 地图模式切换到确认模式
        EventBus.getDefault().post(new ErrorCode(666, MapMode.CONFIRM));

        EventBus.getDefault().post(new HomeEvent(4));

        // Both markers are built from the stored origin and destination, so these must be set
        // before entering the confirm view.
        showLocation(LocationVO.createFrom(origin, LocationVO.LocationVOType.ORIGIN), true);
        showLocation(LocationVO.createFrom(destination, LocationVO.LocationVOType.DEST), true);

        setCrosshairVisible(false); // 十字丝不可见

        refreshMap();
    }

    /**
     * 返回主界面
     */
    public void showHomeView() {
        // Clearing the saved end address in the repository means the next home session starts
        // without a destination.
        addressRepository.saveEndAddress(null);

        state = HomeState.HOME;

        // 地图模式切换到主页模式
        EventBus.getDefault().post(new ErrorCode(666, MapMode.HOME));

        EventBus.getDefault().post(new HomeEvent(3));

        // setCrosshairVisible(true) below posts code 107 again, so the overlay clear is sent twice
        // on this path.
        clearMapOverlay();

        // 清除地图标记
        clearLocationMarker(LocationVO.LocationVOType.ORIGIN);
        clearLocationMarker(LocationVO.LocationVOType.DEST);

        setCrosshairVisible(true);

        // The panel layout is posted only when no origin is known; with an origin the map is moved
        // to it instead.
        if (origin != null) {
            // 地图移动到上车点
            moveMapTo(origin.getLatlng(), true);
        } else {
            setPanelLayout(state);
        }
    }

    /**
     * 恢复确认界面
     */
    public void restoreConfirmView() {
        // Used to rebuild the confirm screen without going through showConfirmView; it also posts
        // the CONFIRM panel layout at the end.
        state = HomeState.CONFIRM;

        EventBus.getDefault().post(new ErrorCode(666, MapMode.CONFIRM));

        EventBus.getDefault().post(new HomeEvent(4));

        refreshMap();

        // The overlay clear is posted after the refresh and before the two markers, so the markers
        // come later in posting order.
        clearMapOverlay();

        showLocation(LocationVO.createFrom(origin, LocationVO.LocationVOType.ORIGIN), true);
        showLocation(LocationVO.createFrom(destination, LocationVO.LocationVOType.DEST), true);

        setCrosshairVisible(false);

        setPanelLayout(state);
    }

    /**
     * 进入等待界面
     */
    public void showWaitingView(String orderNo) {
        // Stored before the fetch below and reused by resetToHome, which posts it with HomeEvent
        // 100.
        this.orderNo = orderNo;
        state = HomeState.WAITING;

        // 地图模式切换到等待模式
        EventBus.getDefault().post(new ErrorCode(666, MapMode.WAITING));

        // Reset so getStartTime reads 0 until the new order's detail has been applied.
        startTime = 0;

        refreshMap();

        EventBus.getDefault().post(new HomeEvent(5));

        setCrosshairVisible(false);

        // Markers are removed here; the route for the waiting view comes from applyOrderInfo once
        // the order arrives.
        clearLocationMarker(LocationVO.LocationVOType.ORIGIN);
        clearLocationMarker(LocationVO.LocationVOType.DEST);

        // The order is fetched with the number just stored. applyOrderInfo shows its origin,
        // destination and route, and sends HomeEvent 10 only after startTime is set.
        orderRepository.getOrderDetail(this.orderNo)
                .map(OrderVO::createFrom)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::applyOrderInfo, HomeUIManager::logWaitingError);
    }

    /**
     * Builds origin and destination locations from the order's coordinates, navigation text and
     * address, and posts them as a route.
     */
    private void applyOrderInfo(OrderVO order) {
        LatLng originLatlng = new LatLng(order.getOriginLat(), order.getOriginLng());
        LatLng destLatlng = new LatLng(order.getDestLat(), order.getDestLng());

        LocationVO originLocation = new LocationVO(originLatlng,
                order.getOriginNavi(), order.getOriginAddress(),
                LocationVO.LocationVOType.ORIGIN);
        LocationVO destLocation = new LocationVO(destLatlng,
                order.getDestNavi(), order.getDestAddress(),
                LocationVO.LocationVOType.DEST);
        showRoute(originLocation, destLocation);

        // A negative countdown is clamped to 0, giving startTime equal to now. A countdown of
        // 30000 gives now minus 30000, in the same unit as System.currentTimeMillis.
        startTime = System.currentTimeMillis() - ((order.getCountdown() >= 0 ? order.getCountdown() : 0));
        EventBus.getDefault().post(new HomeEvent(10));
    }

    /**
     * A failed fetch is only logged: startTime stays 0 and HomeEvent 10 is never posted.
     */
    private static void logWaitingError(Throwable e) {
        LogUtils.e("bin-->", "HomeUIManager#intoWaitingView(): " + e);
    }

    /**
     * 返回到主界面
     */
    public void resetToHome() {
        // Returns the map to HOME mode without a panel layout, crosshair change or map move,
        // unlike showHomeView.
        state = HomeState.HOME;

        EventBus.getDefault().post(new ErrorCode(666, MapMode.HOME));

        addressRepository.saveEndAddress(null);

        clearLocationMarker(LocationVO.LocationVOType.ORIGIN);
        clearLocationMarker(LocationVO.LocationVOType.DEST);

        clearMapOverlay();

        // Carries the current order number, which is still the one set by showWaitingView because
        // this method does not clear it.
        EventBus.getDefault().post(new HomeEvent(100, orderNo));
    }

    /**
     * 地图添加标记
     *
     * @param location 地址信息
     */
    public void showLocation(LocationVO location, boolean needCity) {
        // needCity is passed through unchanged in the code 103 event together with the location.
        EventBus.getDefault().post(new ErrorCode(103, location, needCity));
    }

    /**
     * 地图清除标记
     *
     * @param type 标记类型，请参考 {@link anda.travel.passenger.module.vo.LocationVO.LocationVOType}
     */
    private void clearLocationMarker(LocationVO.LocationVOType type) {
        EventBus.getDefault().post(new ErrorCode(104, type));
    }

    /**
     * 显示行程路径
     *
     * @param origin 起点位置数据对象
     * @param dest   终点位置数据对象
     */
    private void showRoute(LocationVO origin, LocationVO dest) {
        EventBus.getDefault().post(new ErrorCode(106, origin, dest));
    }

    /**
     * 显示上车地址到目的地的行程路径
     */
    public void showRoute() {
        // Builds both endpoints from the stored origin and destination with LocationVO.createFrom.
        showRoute(LocationVO.createFrom(origin, LocationVO.LocationVOType.ORIGIN),
                LocationVO.createFrom(destination, LocationVO.LocationVOType.DEST));
    }

    private void clearMapOverlay() {
        EventBus.getDefault().post(new ErrorCode(107));
    }

    /**
     * 设置十字丝可见性
     */
    public void setCrosshairVisible(boolean visible) {
        // The visibility flag travels in the code 105 event.
        EventBus.getDefault().post(new ErrorCode(105, visible));

        // Making the crosshair visible also posts code 107, the same event clearMapOverlay sends.
        if (visible) {
            EventBus.getDefault().post(new ErrorCode(107));
        }
    }

    /**
     * 按首页状态发送面板布局参数
     */
    private void setPanelLayout(HomeState state) {
        // Only HOME and CONFIRM use the surcharge offset. Worked case: CONFIRM with a surcharge
        // posts ErrorCode(102, 80, 220), and without one ErrorCode(102, 80, 180).
        int offset = 0;
        switch (state) {
            case HOME:
                offset = surcharge ? 40 : 0;
                EventBus.getDefault().post(new ErrorCode(102, 48, 180 + offset));
                break;

            case CONFIRM:
                offset = surcharge ? 40 : 0;
                EventBus.getDefault().post(new ErrorCode(102, 80, 180 + offset));
                break;

            case WAITING:
                // WAITING uses fixed values whatever the surcharge flag is.
                EventBus.getDefault().post(new ErrorCode(102, 135, 50));
                break;

            default:
                break;
        }
    }

    /**
     * 地图移动到指定的位置
     *
     * @param latLng  经纬度
     * @param animate 是否有动画
     */
    public void moveMapTo(LatLng latLng, boolean animate) {
        // latLng and the animate flag are sent as the payload of a code 101 event.
        EventBus.getDefault().post(new ErrorCode(101, latLng, animate));
    }

    /**
     * 刷新地图
     */
    public void refreshMap() {
        EventBus.getDefault().post(new ErrorCode(115));
    }

    /**
     * 设置地图显示范围（地图区域量）
     */
    public void setMapPadding(int vertical, int horizontal) {
        // Vertical comes before horizontal in the payload, the same order as the parameters.
        EventBus.getDefault().post(new ErrorCode(502, vertical, horizontal));
    }

    public void resetMapPadding() {
        // Sends code 502 without arguments, unlike setMapPadding.
        EventBus.getDefault().post(new ErrorCode(502));
    }
}
