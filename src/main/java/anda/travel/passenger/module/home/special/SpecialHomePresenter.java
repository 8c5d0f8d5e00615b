/*
 * Drives the special-car home screen through its HOME, CONFIRM and WAITING states, which are kept
 * in the shared HomeUIManager along with the business, addresses, surcharge, passenger and order
 * number. In HOME, addresses come from the address and location repositories and are shown on the
 * map. Once the state store holds both an origin and a destination, the screen moves on to
 * confirm. There, startRoute plans a drive route, and its distance and duration feed the fare
 * estimate, whose results feed placeOrder. A created order starts the WAITING countdown, which
 * ends in cancelling, showing the cancelled dialog or resetting to home. Map, socket and UI events
 * arrive over EventBus: registerEventBus must pair with onPause, and startRoute must run before
 * estimates or orders so that serviceType and the route fields are set.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.network.RequestError;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.config.AppConfig;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.city.CityRepository;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.CostItemEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.params.SaveOrderParam;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.code.ErrorCode;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.code.HomeEvent;
import anda.travel.passenger.module.airport.AirportActivity;
import anda.travel.passenger.module.home.HomeState;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.CarVO;
import anda.travel.passenger.module.vo.CostItemsVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.passenger.util.OrderStatusChecker;
import anda.travel.utils.ApiManager;
import anda.travel.utils.LogUtils;
import anda.travel.utils.RxSchedulers;
import anda.travel.utils.ToastUtils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

/**
 * 专车
 */
public class SpecialHomePresenter extends BasePresenter implements SpecialHomeContract.SpecialHomeListener {


  /**
   * routeToAirport casts this view to SpecialHomeFragment, so on that path the injected view must
   * be that fragment.
   */
  private SpecialHomeContract.SpecialHomeView view;
  /**
   * Shared screen state read and written by nearly every method: the current HomeState, business,
   * origin and destination, surcharge flag and expire time, passenger, remark, tags and order
   * number.
   */
  public HomeUIManager homeStateStore;

  private LocationRepository locationRepo;
  private AddressRepository addressRepo;
  private UserRepository userRepo;
  private OrderRepository orderRepo;

  private final CityRepository cityRepo;

  @Inject
  ApiManager apiManager;
  @Inject
  AppConfig appConfig;

  /**
   * Stays empty until the first address is resolved or reused. While empty, loadDefaultAddress
   * locates the device instead of loading districts, and the city-change test in onAddressResolved
   * is skipped.
   */
  private String adCode;//当前行政区编码
  /**
   * Set in milliseconds by applyDriveRoute and sent with both the estimate and the order; it keeps
   * its last value until the next route result.
   */
  private long routeDuration;//驾车路径时长
  /**
   * Overwritten only when the fare entry has IsDenominated 2, so otherwise placeOrder sends the
   * value from an earlier estimate, or 0 before any.
   */
  public double totalFare;//预计价格
  /**
   * The last parsed fare entry for serviceType, or null when the estimate response has no entry
   * for it.
   */
  public FareEntity fare;
  /**
   * Emptied and rebuilt from the fare's cost items on every non-null estimate result.
   */
  public List<CostItemsVO> costItems = new ArrayList<>();


  /**
   * Held apart from the shared collection so startPositionUpdates can stop the previous poll
   * before starting one with new coordinates.
   */
  private Subscription locationSubscription;
  /**
   * Held so cancellation, socket pushes, resetOrder and routeToAirport can stop the waiting
   * countdown early.
   */
  private Subscription countdownSubscription;
  /**
   * Kilometres, set together with routeDuration in applyDriveRoute and read by the estimate and
   * the order.
   */
  private double routeDistance;//驾车路径距离

  /**
   * When true, the next HOME map event reuses a stored start address instead of geocoding the
   * point; onMapEvent clears it after one use.
   */
  private boolean pendingFirstLocate;//待定的第一次定位
  /**
   * True only between applyMyLocation and onAddressLocated, so moveMapTo receives true just for an
   * address that came from a fresh device location.
   */
  private boolean locating;
  /**
   * True from start until onPause; startPositionUpdates does nothing while it is false.
   */
  private boolean active;

  /**
   * Set by startRoute. applyFareResult uses it as the key into the estimate JSON, and it is also
   * sent with the order.
   */
  private String serviceType;
  /**
   * valuationType and benefitUuid come from the last denominated fare entry and are passed
   * unchanged into the order.
   */
  private int valuationType;
  private String benefitUuid;

  /**
   * Arms the one-time reuse of the stored start address handled in onMapEvent.
   */
  void setPendingFirstLocate(boolean pendingFirstLocate) {
    this.pendingFirstLocate = pendingFirstLocate;
  }

  /**
   * The repositories and the state store come in through the constructor, while apiManager and
   * appConfig are field-injected, so those two are only set once injection has finished after
   * construction.
   */
  @Inject
  public SpecialHomePresenter(SpecialHomeContract.SpecialHomeView view,
      LocationRepository locationRepo,
      AddressRepository addressRepo,
      UserRepository userRepo,
      OrderRepository orderRepo,
      HomeUIManager stateStore,
      CityRepository cityRepo
      ) {
    this.view = view;
    this.locationRepo = locationRepo;
    this.addressRepo = addressRepo;
    this.userRepo = userRepo;
    this.orderRepo = orderRepo;
    this.homeStateStore = stateStore;
    this.cityRepo = cityRepo;
  }


  @Override
  public void start() {
    // Marks the presenter active before rendering so that nearby-car polling is allowed to start.
    active = true;
    refreshView();
  }

  /**
   * 刷新地图上view
   */
  private void refreshView() {
    // The state is pushed to the view even without a business; every state-specific step after
    // this needs one and is skipped when none is set.
    view.setHomeState(homeStateStore.getState());
    if (homeStateStore.getBusiness() == null) {
      LogUtils.e("mCurBusinessEntity = null");
      return;
    }
    switch (homeStateStore.getState()) {
      case HOME:
        // Inside the HOME case this condition is always true, so the crosshair is shown.
        homeStateStore.setCrosshairVisible(homeStateStore.getState() == HomeState.HOME);
        // 重新载入地址
        loadAddresses();
        // The expire time is shown only while booking for later is on.
        view.showSurcharge(homeStateStore.getSurcharge());
        if (homeStateStore.getSurcharge()) {
          view.showExpireTime(homeStateStore.getExpireTime());
        }
        break;
      case CONFIRM:
        view.showSurcharge(homeStateStore.getSurcharge());
        view.showBusinessLabel(homeStateStore.getSurcharge(), homeStateStore.getBusiness().getLabel());
        // CONFIRM loads car types for the current business and the stored passenger, then shows
        // the confirm panel.
        loadCarTypes();
        subscriptions.add(userRepo.getPassenger()
            .map(PassengerVO::createFrom)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(this::applyPassenger));
        view.showConfirmView(homeStateStore.getBusiness(), homeStateStore.getSurcharge());
        break;
      case WAITING:
        // Without a token, WAITING is dropped in favour of the home view. Otherwise the countdown
        // restarts from the stored start time and the order status is read again.
        if (TextUtils.isEmpty(RetrofitRequestTool.getToken(apiManager))) {
          // 未登录，回到首页
          homeStateStore.showHomeView();
        } else {
          startCountdown();
          // The cache entry for this order number is cleared before the detail read;
          // onCountdownFinished, both cancel error handlers and the socket handler follow the same
          // order.
          orderRepo.clearOrderCache(homeStateStore.getOrderNo());
          subscriptions.add(orderRepo.getOrderDetail(homeStateStore.getOrderNo())
              .compose(RxSchedulers.applySchedulers())
              .subscribe(this::handleOrderStatus,
                  SpecialHomePresenter::logWaitingError)
          );
        }
        break;
      default:
        break;
    }
  }

  /**
   * 订单状态
   */
  private void handleOrderStatus(OrderEntity entity) {
    // Sub-status 10100 keeps the waiting view, and any other ongoing status leaves the screen
    // unchanged. A finished status shows the cancelled dialog when it is 90101 with cancel object
    // 4, and resets to home otherwise.
    if (10100 == entity.getSubStatus()) {
      view.showWaiting(entity);
    } else if (!OrderStatusChecker.isOngoing(entity.getSubStatus())) {
      if(90101 == entity.getSubStatus()
          &&entity.getCancelObject()==4){
        view.showOrderCancelled();
      }else {
        resetState();
        homeStateStore.resetToHome();//返回到首页
      }
    }
  }

  /**
   * 日志处理错误信息
   */
  private static void logWaitingError(Throwable throwable) {
    LogUtils.e("bin-->", "HomeUIManager#intoWaitingView(): " + throwable);
  }

  /**
   * 加载地址
   */
  private void loadAddresses() {
    // 1.定位
    subscriptions.add(Observable.concat(
        addressRepo.getStartAddress()
            .map(AddressVO::createFrom),
        locationRepo.getCurrentLocation()
            .map(AddressVO::createFrom)
            .doOnNext(this::applyMyLocation))
        .takeFirst(SpecialHomePresenter::isValidAddress)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onAddressLocated,
            this::handleLocationFailure)
    );
    // 2.起点
    subscriptions.add(addressRepo.getStartAddress()
        .map(AddressVO::createFrom)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::applyStartAddress,
            this::handleAddressError)
    );
    // 3.终点
    subscriptions.add(addressRepo.getEndAddress()
        .map(AddressVO::createFrom)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::applyEndAddress,
            this::handleEndAddressError)
    );
  }

  /**
   * 设置我的位置
   */
  private void applyMyLocation(AddressVO startVO) {
    // Runs only when the concat in loadAddresses reaches the current location. takeFirst stops
    // after the first non-null address, so a stored start address means no location request at
    // all. Here the location is saved as the start address, shown, and geocoded.
    locating = true;
    // A fresh time-based id is stored whenever a new device location is applied, as onResume also
    // does.
    homeStateStore.setOrderId(System.currentTimeMillis());
    // 保存启程地址
    addressRepo.saveStartAddress(startVO.toEntity());
    // 显示定位
    LocationVO locationVO = new LocationVO(startVO.getLatlng(),
        startVO.getLatlng(),
        startVO.getAddress(),
        LocationVO.LocationVOType.MY_LOCATION);
    homeStateStore.showLocation(locationVO, false);
    // 填充地址
    reverseGeocode(startVO.getLatlng());
  }

  /**
   * 验证有效的地址
   */
  private static Boolean isValidAddress(AddressVO address) {
    // Lets takeFirst skip a null address from either source.
    return address != null;
  }

  private void onAddressLocated(AddressVO startVO) {
    // Receives the first valid address from the concat. The locating flag is passed to moveMapTo
    // and then cleared, so only a fresh device location is reported with true.
    view.showStartAddress(startVO);
    homeStateStore.moveMapTo(startVO.getLatlng(), locating);
    locating = false;
  }

  private void handleLocationFailure(Throwable throwable) {
    handleError(throwable, R.string.locate_error, view);
  }

  /**
   * 起点地址
   */
  private void applyStartAddress(AddressVO startAddressEntity) {
    // The start and end addresses arrive on separate subscriptions in either order, so both
    // handlers check for a complete pair. The HOME check keeps the route and confirm step from
    // running once the screen has moved past HOME.
    if (startAddressEntity != null) {
      view.showStartAddress(startAddressEntity);
      homeStateStore.setOrigin(startAddressEntity);
      homeStateStore.moveMapTo(startAddressEntity.getLatlng(), false);
      //是否有起终点
      if (hasBothAddresses() && homeStateStore.getState() == HomeState.HOME) {
        homeStateStore.showRoute();
        homeStateStore.showConfirmView();
        refreshView();
      }
    }
  }

  private void handleAddressError(Throwable throwable) {
    handleError(throwable, R.string.locate_error, view);
  }

  /**
   * Unlike the start handler, this one neither shows the destination in the view nor moves the map
   * to it.
   */
  private void applyEndAddress(AddressVO addressVO) {
    if (addressVO != null) {
      homeStateStore.setDestination(addressVO);
      //是否有起终点
      if (hasBothAddresses() && homeStateStore.getState() == HomeState.HOME) {
        homeStateStore.showRoute();
        homeStateStore.showConfirmView();
        refreshView();
      }
    }
  }

  private void handleEndAddressError(Throwable throwable) {
    handleError(throwable, R.string.locate_error, view);
  }

  /**
   * 开启倒计时
   */
  private void startCountdown() {
    // A start time of 0 means there is no countdown. The limit is 330 seconds, and with the
    // 10-second margin an order 320 s or older is shown as cancelled at once. At 100 s, take(230)
    // emits ticks 0 to 229, shows 100 to 329, and then completes into onCountdownFinished.
    if (homeStateStore.getStartTime() == 0) {
      return;
    }
    //从下单到现在时间
    int totalSeconds = (int) ((System.currentTimeMillis() - homeStateStore.getStartTime()) / 1000);
    if (totalSeconds + 10 >= 5 * 60 + 30) {
      view.showOrderCancelled();
    } else {
      // interval(0, 1) fires its first tick immediately, so the elapsed value is shown without a
      // one-second delay.
      countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
          .compose(RxSchedulers.applySchedulers())
          .take(330 - totalSeconds)//等待时间
          .subscribe(tick -> updateCountdown(totalSeconds, tick),
              this::showNetworkError,
              this::onCountdownFinished);
      subscriptions.add(countdownSubscription);
    }
  }

  /**
   * Shows the seconds elapsed since the order was placed, not the seconds left.
   */
  private void updateCountdown(int totalSeconds, Long tick) {
    //更新到view
    view.showCountdown((int) (totalSeconds + tick));
  }

  private void showNetworkError(Throwable throwable) {
    handleError(throwable, R.string.network_error, view);
  }

  /**
   * Runs only when the countdown completes without being stopped, and reads the order again to
   * choose between cancelling, showing cancelled or resetting.
   */
  private void onCountdownFinished() {
    orderRepo.clearOrderCache(homeStateStore.getOrderNo());
    subscriptions.add(orderRepo.getOrderDetail(homeStateStore.getOrderNo())
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onOrderExpired, Throwable::printStackTrace)
    );
  }

  private void onOrderExpired(OrderEntity entity) {
    // If the order is still at sub-status 10100 after the wait, it is cancelled here. Main status
    // 90 shows the cancelled dialog, and anything else resets to home.
    if (entity.getSubStatus() == 10100) {
      cancelCurrentOrder();
    } else if (entity.getMainStatus() == 90) {
      view.showOrderCancelled();
    } else {
      resetState();
      homeStateStore.resetToHome();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clears the active flag and the countdown display, then unregisters from EventBus. greenrobot
    // EventBus rejects registering the same subscriber twice, so registerEventBus must not be
    // called again before this runs.
    active = false;
    view.showCountdown(0);
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    // Refreshes the time-based order id and recentres on the device location with true for
    // moveMapTo. Unlike loadAddresses, it does not save that location as the start address.
    homeStateStore.setOrderId(System.currentTimeMillis());
    // 显示当前位置
    subscriptions.add(locationRepo.getCurrentLocation()
        .compose(RxSchedulers.applySchedulers())
        .map(AddressVO::createFrom)
        .subscribe(this::applyCurrentLocation,
            this::handleLocationError)
    );
  }

  /**
   * 显示当前位置
   */
  private void applyCurrentLocation(AddressVO currentAddressEntity) {
    LocationVO locationVO = new LocationVO(currentAddressEntity.getLatlng(),
        currentAddressEntity.getLatlng(),
        currentAddressEntity.getAddress(),
        LocationVO.LocationVOType.MY_LOCATION);
    homeStateStore.showLocation(locationVO, false);
    homeStateStore.moveMapTo(currentAddressEntity.getLatlng(), true);
  }

  private void handleLocationError(Throwable throwable) {
    handleError(throwable, R.string.locate_error, view);
  }

  /**
   * 是否有起终点
   */
  private boolean hasBothAddresses() {
    // Reads only the state store, so addresses saved in the repository but not yet applied do not
    // count.
    return homeStateStore.getDestination() != null && homeStateStore.getOrigin() != null;
  }

  /**
   * 加载城市列表
   */
  @Override
  public void loadCityList() {
    // The loading view appears on subscribe and is hidden after success or error; the list is
    // shown together with the current tag list.
    subscriptions.add(cityRepo.getCityList()
        .compose(RxSchedulers.applySchedulers())
        .doOnSubscribe(this::showCityListStart)
        .doAfterTerminate(this::showCityListEnd)
        .subscribe(this::showCityList,
            this::showCityListError));
  }

  private void showCityListStart() {
    view.showLoadingView(false);
  }

  private void showCityListEnd() {
    view.hideLoadingView();
  }

  private void showCityList(ArrayList cityVOList) {
    view.displayCityList(cityVOList, homeStateStore.getTagList());
  }

  private void showCityListError(Throwable throwable) {
    handleError(throwable, R.string.network_error, view);
  }


  @Override
  public void applyTags(String remark, ArrayList<String> tagVOList) {
    homeStateStore.setRemark(remark);
    homeStateStore.setTagList(tagVOList);
  }

  @Override
  public void loadDefaultAddress() {
    // Before any address code is known, the device is located and saved as the start address. Once
    // a code is known, districts are reloaded only when no business or the default business is
    // set; otherwise nothing happens.
    if (TextUtils.isEmpty(adCode)) {
      //定位
      subscriptions.add(locationRepo.getCurrentLocation()
          .map(AddressVO::createFrom)
          .compose(RxSchedulers.applySchedulers())
          .subscribe(this::applyDefaultAddress,
              this::showDefaultLocateError));
    } else if (homeStateStore.getBusiness() == null || homeStateStore.getBusiness().isDefault()) {
      subscriptions.add(appConfig.getDistricts(adCode)
          .compose(RxSchedulers.applySchedulers())
          .subscribe(this::showDistricts, Throwable::printStackTrace));
    }
  }

  private void applyDefaultAddress(AddressVO currentAddressEntity) {
    if (currentAddressEntity != null) {
      // A null location leaves both the repository and the view unchanged.
      addressRepo.saveStartAddress(currentAddressEntity.toEntity());//保存当前位置
      LocationVO locationVO = new LocationVO(currentAddressEntity.getLatlng(), currentAddressEntity.getLatlng(), currentAddressEntity.getAddress(), LocationVO.LocationVOType.MY_LOCATION);
      homeStateStore.showLocation(locationVO, false);//显示位置
      view.showStartAddress(currentAddressEntity);
      homeStateStore.moveMapTo(currentAddressEntity.getLatlng(), true);
    }
  }

  private void showDefaultLocateError(Throwable throwable) {
    handleError(throwable, R.string.locate_error, view);
  }

  private void showDistricts(List districtVOList) {
    appConfig.setDistricts(districtVOList);
  }

  @Override
  public void registerEventBus() {
    EventBus.getDefault().register(this);
  }

  @Override
  public void notifyMapState() {
    // WAITING posts one code triple. Every other state, CONFIRM included, posts the same triple
    // that applyDriveRoute posts after a route.
    if (homeStateStore.getState() == HomeState.CONFIRM) {
      EventBus.getDefault().post(new ErrorCode(102, 48, 218));
    } else if (homeStateStore.getState() == HomeState.WAITING) {
      EventBus.getDefault().post(new ErrorCode(102, 85, 50));
    } else {
      EventBus.getDefault().post(new ErrorCode(102, 48, 218));
    }
  }

  @Override
  public void bookNow() {
    // Booking now also clears the coupon flag that routeToAirport reads. With the surcharge off,
    // estimates use the current time as departure and orders send an expire time of 0.
    homeStateStore.setUseCoupon(false);
    homeStateStore.setSurcharge(false);
    view.showSurcharge(false);
  }

  @Override
  public void bookLater() {
    // Turns on booking for later (the surcharge flag that the estimate and the order read) and its
    // display; an expire time of now gives the default departure time. bookNow turns both off.
    homeStateStore.setUseCoupon(true);
    homeStateStore.setSurcharge(true);
    view.showSurcharge(true);
    homeStateStore.setExpireTime(System.currentTimeMillis());
    view.showExpireTime(homeStateStore.getExpireTime());
  }

  @Override
  public void applyTimestamp(long timestamp) {
    // The timestamp only affects estimates and orders while the surcharge flag is on.
    homeStateStore.setExpireTime(timestamp);
    view.showExpireTime(timestamp);
  }

  @Override
  public void applyPassenger(PassengerVO passengerVO) {
    // resetState calls this with null to clear the passenger in both the state store and the view.
    homeStateStore.setPassenger(passengerVO);
    view.showPassenger(passengerVO);
  }

  @Override
  public void placeOrder() {
    // Without a token, the view sends the user to log in and no request is made. Otherwise the
    // stored start and end addresses are zipped, so nothing is sent unless both sources emit; the
    // loading view wraps the create call.
    if (TextUtils.isEmpty(RetrofitRequestTool.getToken(apiManager))) {
      view.toLogin();
      return;
    }
    subscriptions.add(Observable.zip(addressRepo.getStartAddress(),
        addressRepo.getEndAddress(),
        SpecialHomePresenter::pairAddresses)
        .compose(RxSchedulers.applySchedulers())
        .flatMap(this::buildSaveOrder)
        .doOnSubscribe(this::showEstimateStart)
        .doAfterTerminate(this::showEstimateEnd)
        .subscribe(this::applyOrder,
            this::handleOrderError));
  }

  private static AddressEntity[] pairAddresses(AddressEntity start, AddressEntity end) {
    return new AddressEntity[]{start, end};
  }

  /**
   * 创建订单
   */
  private Observable<OrderEntity> buildSaveOrder(AddressEntity[] pair) {
    AddressEntity startAddressEntity = pair[0];
    AddressEntity endAddressEntity = pair[1];
    // A for-later order sends the chosen expire time and an immediate one sends 0. Route distance
    // and duration, fare, valuation type and benefit id are whatever the last route and estimate
    // left in the fields.
    long expireTime = homeStateStore.getSurcharge() ? homeStateStore.getExpireTime() : 0;
    SaveOrderParam orderParam = SaveOrderParam.createFrom(startAddressEntity,
        endAddressEntity,
        homeStateStore.getSurcharge(),
        expireTime,
        homeStateStore.getPassengerCount(),
        homeStateStore.getRemark(),
        homeStateStore.getPassenger() == null ? null : homeStateStore.getPassenger().getName(),
        homeStateStore.getPassenger() == null ? null : homeStateStore.getPassenger().getMobile(),
        serviceType,
        routeDistance,
        totalFare,
        routeDuration,
        startAddressEntity.getAdCode(),
        endAddressEntity.getAdCode(),
        valuationType,
        benefitUuid,
        startAddressEntity.getPoiId(),
        endAddressEntity.getPoiId());
    // The business uuid is read here, so a business must be set before an order is placed.
    return orderRepo.createOrder(homeStateStore.getBusiness().getUuid(), orderParam)
        .compose(RxSchedulers.applySchedulers());
  }

  private void showEstimateStart() {
    view.showLoadingView(true);
  }

  private void showEstimateEnd() {
    view.hideLoadingView();
  }

  private void applyOrder(OrderEntity bookedOrderEntity) {
    // The surcharge flag is cleared once the order exists, then the state store moves to waiting
    // with the new order uuid.
    homeStateStore.setSurcharge(false);
    homeStateStore.showWaitingView(bookedOrderEntity.getUuid());
    view.showWaiting(bookedOrderEntity);
  }

  private void handleOrderError(Throwable throwable) {
    // Return codes 90000, 31001 and 31002 each get their own handling; any other code, and any
    // error that is not a RequestError, falls back to the network error text.
    if (throwable instanceof RequestError) {
      RequestError requestError = (RequestError) throwable;
      if (requestError.getReturnCode() == 90000) {
        view.showAlert(requestError.getMsg());
      } else if (requestError.getReturnCode() == 31001) {
        onOrderDispatched(requestError.getData(), requestError.getMsg());
      } else if (requestError.getReturnCode() == 31002) {
        onOrderRejected(requestError.getData(), requestError.getMsg());
      } else {
        handleError(throwable, R.string.network_error, view);
      }
    } else {
      handleError(throwable, R.string.network_error, view);
    }
  }

  /**
   * 返回码31001，取出订单编号交给view
   */
  private void onOrderDispatched(String data, String msg) {
    try {
      // If data cannot be parsed or yields no object, the exception is caught and the message is
      // shown as an alert instead. String concatenation turns a null message into the text "null".
      HomeOrderEntity homeOrderEntity = JSON.parseObject(data, HomeOrderEntity.class);
      view.showOrderDispatched(homeOrderEntity.getOrderUuid());
    } catch (Exception e) {
      view.showAlert(msg + "");
    }
  }

  /**
   * 返回码31002，取出订单编号交给view
   */
  private void onOrderRejected(String data, String msg) {
    try {
      HomeOrderEntity homeOrderEntity = JSON.parseObject(data, HomeOrderEntity.class);
      view.showOrderRejected(homeOrderEntity.getOrderUuid());
    } catch (Exception e) {
      view.showAlert(msg + "");
    }
  }


  @Override
  public void cancelOrder() {
    // This user-driven cancel shows loading and goes back home through resetOrder on success,
    // whereas cancelCurrentOrder shows the cancelled dialog instead.
    subscriptions.add(orderRepo.cancelOrder(homeStateStore.getOrderNo(),null ,10100)
        .compose(RxSchedulers.applySchedulers())
        .doOnSubscribe(this::showCancelStart)
        .doAfterTerminate(this::showCancelEnd)
        .subscribe(this::onCancelConfirmed, this::handleCancelError));
  }
  private void showCancelStart() {
    view.showLoadingView(true);
  }

  private void showCancelEnd() {
    view.hideLoadingView();
  }

  private void onCancelConfirmed(String result) {
    // Unsubscribing also stops the countdown's completion, so onCountdownFinished cannot run for
    // the cancelled order.
    if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
      countdownSubscription.unsubscribe();
    }
    resetOrder();
  }

  private void handleCancelError(Throwable error) {
    try {
      // Return code 1100 starts a fresh status read: a finished order resets to home with a toast,
      // and an ongoing one leaves the screen as it is. The catch keeps a failure inside this
      // handler from escaping.
      if (error instanceof RequestError && ((RequestError) error).getReturnCode() == 1100) {
        orderRepo.clearOrderCache(homeStateStore.getOrderNo());
        subscriptions.add(orderRepo.getOrderDetail(homeStateStore.getOrderNo())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(this::onCancelStatus, Throwable::printStackTrace));
      } else {
        handleError(error, R.string.network_error, view);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void onCancelStatus(OrderEntity entity) {
    if (!OrderStatusChecker.isOngoing(entity.getSubStatus())) {
      resetState();
      homeStateStore.resetToHome();
      ToastUtils.getInstance().show("订单状态变化,请重新确认");
    }
  }


  /**
   * Called from onOrderExpired when the countdown ends with the order still at sub-status 10100.
   */
  public void cancelCurrentOrder() {
    subscriptions.add(orderRepo.cancelOrder(homeStateStore.getOrderNo(),null,
        10100)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onOrderCancelled,
            this::handleCancelFailure));
  }

  private void onOrderCancelled(String result) {
    if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
      countdownSubscription.unsubscribe();
    }
    view.showOrderCancelled();
  }

  private void handleCancelFailure(Throwable error) {
    try {
      // Handles return code 1100 the same way as handleCancelError, through its own status
      // callback.
      if (error instanceof RequestError && ((RequestError) error).getReturnCode() == 1100) {
        orderRepo.clearOrderCache(homeStateStore.getOrderNo());
        subscriptions.add(orderRepo.getOrderDetail(homeStateStore.getOrderNo())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(this::onOrderCancelledStatus, Throwable::printStackTrace));
      } else {
        handleError(error, R.string.network_error, view);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void onOrderCancelledStatus(OrderEntity entity) {
    if (!OrderStatusChecker.isOngoing(entity.getSubStatus())) {
      resetState();
      homeStateStore.resetToHome();
      ToastUtils.getInstance().show("订单状态变化,请重新确认");
    }
  }

  /**
   * Clears the form, the countdown display and the timer, then shows the home view. It is used
   * after a user cancel and for a matching 902 push.
   */
  public void resetOrder() {
    resetState();
    view.showCountdown(0);
    if (countdownSubscription != null) {
      countdownSubscription.unsubscribe();
    }
    homeStateStore.showHomeView();
  }

  /**
   * Stops the countdown first. With a destination, the coupon flag on (set by bookLater) and a
   * temp business, it opens the airport screen with the current business. With a destination
   * otherwise, it restores the confirm view, and with none it goes home.
   */
  public void routeToAirport() {
    view.showCountdown(0);
    if (countdownSubscription != null) {
      countdownSubscription.unsubscribe();
    }
    //目的地不为空
    if (homeStateStore.getDestination() != null) {
      if (homeStateStore.getUseCoupon() && homeStateStore.getTempBusiness() != null) {
        AirportActivity.start(((SpecialHomeFragment) view).getActivity(), homeStateStore.getBusiness());
      } else {
        homeStateStore.restoreConfirmView();
      }
    } else {
      homeStateStore.showHomeView();
    }
  }

  @Override
  public void applyPassengerCount(int passengerCount) {
    // Only stored here; the next estimate and the next order read it.
    homeStateStore.setPassengerCount(passengerCount);
  }

  @Override
  public void refreshEstimate() {
    refreshFareEstimate();
  }


  @Override
  public void startPositionUpdates(double longitude, double latitude) {
    // Does nothing before start or after onPause. Each call replaces the previous poll, so only
    // the latest coordinates are polled: the first tick fires at once, later ones every 15 s, and
    // ticks outside HOME are dropped.
    if (!active) {
      return;
    }
    if (locationSubscription != null &&
        !locationSubscription.isUnsubscribed()) {
      locationSubscription.unsubscribe();
    }
    locationSubscription = Observable.interval(0, 15, TimeUnit.SECONDS)
        .compose(RxSchedulers.applySchedulers())
        .filter(SpecialHomePresenter.this::isHomeMode)
        .subscribe(
            l -> SpecialHomePresenter.this.requestNearbyCars(longitude, latitude, l),
            com.socks.library.KLog::e
        );
    subscriptions.add(locationSubscription);
  }

  /**
   * 是否在首页状态
   */
  private Boolean isHomeMode(Long tm) {
    // The tick value is ignored; only the current state matters.
    return homeStateStore.getState() == HomeState.HOME;
  }


  /**
   * 查询附近车辆
   */
  private void requestNearbyCars(double longitude, double latitude, Long tick) {
    // The repository takes longitude before latitude, while applyNearbyCars takes them in the
    // opposite order, matching its own parameters.
    subscriptions.add(addressRepo.getNearbyCars(homeStateStore.getBusiness().getUuid() ,longitude, latitude)
        .doOnSubscribe(SpecialHomePresenter::showCarsLoading)
        .doAfterTerminate(SpecialHomePresenter::hideCarsLoading)
        .flatMapIterable(SpecialHomePresenter::iterateCars)
        .map(CarVO::createFrom)
        .toList()
        .compose(RxSchedulers.applySchedulers())
        .subscribe(carVOList -> applyNearbyCars(latitude, longitude, carVOList),
            Throwable::printStackTrace)
    );
  }

  /**
   * 通知车辆加载中
   */
  private static void showCarsLoading() {
    // Posted when the nearby-car request is subscribed; hideCarsLoading posts the false flag after
    // it ends, whether it succeeds or fails.
    EventBus.getDefault().post(new ErrorCode(501, true));
  }

  /**
   * 通知车辆加载结束
   */
  private static void hideCarsLoading() {
    EventBus.getDefault().post(new ErrorCode(501, false));
  }

  /**
   * 显示附近车辆
   */
  private static void applyNearbyCars(double latitude, double longitude, List<CarVO> carVOList) {//距离
    // Takes the straight-line distance to the first car in the list, in metres, and divides it by
    // 1000 and then by 0.25 km per minute: 750 m gives 0.75 / 0.25 = 3. An empty list gives -1.
    // The int cast truncates, so 1.9 becomes 1. The car list itself goes out in a separate event.
    float distance = carVOList.size() > 0 ? AMapUtils.calculateLineDistance(new LatLng(latitude, longitude),
        carVOList.get(0).getLatLng()) / 1000 / 0.25f : -1;  // 按每分钟0.25公里估算
    EventBus.getDefault().post(new ErrorCode(500, (int) distance));
    EventBus.getDefault().post(new ErrorCode(114, carVOList));
  }


  @Override
  public boolean hasSession() {
    // Asks the user repository, whereas placeOrder, applyFareResult and refreshView test for a
    // non-empty request token instead.
    return userRepo.isLoggedIn();
  }

  @Override
  public void loadCarTypes() {
    // Needs a current business. There is no doAfterTerminate here, so only the success and error
    // handlers hide the loading view; a failure is reported as a failed estimate.
    subscriptions.add(userRepo.getCarTypes(homeStateStore.getBusiness().getUuid())
        .flatMapIterable(SpecialHomePresenter::iterateCarTypes)
        .toList()
        .compose(RxSchedulers.applySchedulers())
        .doOnSubscribe(this::showCarTypesStart)
        .subscribe(this::applyCarTypes, this::handleCarTypesError));
  }

  private void showCarTypesStart() {
    view.showLoadingView(false);
  }

  private void applyCarTypes(List carTypeList) {
    view.hideLoadingView();
    view.showCarTypes(carTypeList);
  }

  private void handleCarTypesError(Throwable throwable) {
    view.showEstimateFailed();
    view.hideLoadingView();
  }


  /**
   * 费用预估
   */
  @Override
  public void requestOrderEstimate(String businessUuid, double passengerCount, double distance, long duration, long departTime, boolean isSurcharge) {
    // The addresses sent are the ones stored in the repository, not the state store's origin and
    // destination; zip waits until both have emitted.
    subscriptions.add(Observable.zip(addressRepo.getStartAddress(),
        addressRepo.getEndAddress(),
        SpecialHomePresenter::pairEstimateAddresses)
        .compose(RxSchedulers.applySchedulers())
        .flatMap(pair -> buildEstimateRequest(businessUuid, passengerCount, distance, duration, departTime, isSurcharge, pair))
        .doOnSubscribe(this::showOrderEstimateStart)
        .doAfterTerminate(this::showOrderEstimateEnd)
        .subscribe(this::applyFareResult, this::handleEstimateError));
  }

  private static AddressEntity[] pairEstimateAddresses(AddressEntity start, AddressEntity end) {
    return new AddressEntity[]{start, end};
  }

  /**
   * 建立一个估算请求
   */
  private Observable<String> buildEstimateRequest(String businessUuid, double passengerCount, double distance, long duration, long departTime, boolean isSurcharge, AddressEntity[] pair) {
    AddressEntity start = pair[0];
    AddressEntity end = pair[1];
    return userRepo.getFareEstimate(businessUuid,
        passengerCount,
        distance,
        duration,
        departTime,
        isSurcharge,
        start,
        end)
        .compose(RxSchedulers.applySchedulers());
  }

  private void showOrderEstimateStart() {
    view.showLoadingView(false);
  }

  private void showOrderEstimateEnd() {
    view.hideLoadingView();
  }

  private void handleEstimateError(Throwable throwable) {
    view.showEstimateFailed();
    view.hideLoadingView();
    com.socks.library.KLog.e(throwable);
  }

  private void applyFareResult(String data) {
    // The response is a JSON object keyed by service type, and only the entry for serviceType is
    // read. The session flag is worked out once and passed to the view.
    boolean hasSession = !TextUtils.isEmpty(RetrofitRequestTool.getToken(apiManager));
    JSONObject jsonObject = JSON.parseObject(data);
    fare = JSON.parseObject(jsonObject.getString(serviceType), FareEntity.class);
    if (fare != null) {
      // For IsDenominated 2, the total, valuation type and benefit id are kept for the order, and
      // a missing coupon amount is shown as 0. Any other value shows the fare as is and leaves
      // those fields untouched.
      if (fare.getIsDenominated() == 2) {
        totalFare = fare.getTotalFare();
        valuationType = fare.getIsValuation();
        benefitUuid = fare.getBenefitUuid();
        if (fare.getCouponMoney() != null) {//有优惠金额
          view.showEstimate(totalFare, fare.getCouponMoney(), hasSession, fare.getRemark(), fare);
        } else {//无优惠金额
          view.showEstimate(totalFare, 0, hasSession, fare.getRemark(), fare);
        }
      } else {
        view.showFare(fare);
      }
      // The cost items are replaced whichever branch ran; a fare without items leaves the list
      // empty.
      costItems.clear();
      List<CostItemEntity> entitys = fare.getCostItemBean();
      if (entitys != null) {
        for (CostItemEntity entity : entitys) {
          costItems.add(CostItemsVO.createFrom(entity));
        }
      }
    } else {
      view.showFare(null);
    }
  }

  /**
   * 算出路径
   */
  @Override
  public void startRoute(Context context, String serviceType) {
    // Needs both an origin and a destination in the state store. The origin uses its own
    // coordinates and the destination its entry point.
    this.serviceType = serviceType;
    AddressVO from = homeStateStore.getOrigin();
    AddressVO to = homeStateStore.getDestination();
    LatLonPoint fromPoint = new LatLonPoint(from.getLat(), from.getLng());
    LatLonPoint toPoint = new LatLonPoint(to.getEntryLatlng().latitude, to.getEntryLatlng().longitude);
    subscriptions.add(locationRepo.searchDriveRoute(fromPoint, toPoint)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::applyDriveRoute, this::handleDistanceError));
  }

  /**
   * 路径规划结果
   */
  private void applyDriveRoute(DriveRouteResult result) {
    // Only the first path is used. AMap reports distance in metres and duration in seconds, so
    // 12500 m becomes 12.5 km and 900 s becomes 900000 ms before a new estimate is requested.
    DrivePath drivePath = result.getPaths().get(0);
    routeDistance = drivePath.getDistance() / 1000;//路径长
    routeDuration = drivePath.getDuration() * 1000;//路径时长
    refreshFareEstimate();//费用预算
    EventBus.getDefault().post(new ErrorCode(102, 48, 218));
  }

  private void handleDistanceError(Throwable throwable) {
    // A failed route search is shown as a failed estimate as well as a network error.
    view.showEstimateFailed();
    view.hideLoadingView();
    handleError(throwable, R.string.network_error, view);
  }


  public void refreshFareEstimate() {
    // The departure time is the chosen expire time when booking for later, and now otherwise. The
    // route values come from the last applyDriveRoute, so they are 0 before the first route.
    requestOrderEstimate(homeStateStore.getBusiness().getUuid(), //业务
            homeStateStore.getPassengerCount(),
            routeDistance,//路径长
            routeDuration,//路径时长
            homeStateStore.getSurcharge() ? homeStateStore.getExpireTime() : System.currentTimeMillis(),
            homeStateStore.getSurcharge());
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMapEvent(ErrorCode event) {
    // Only type 1001 is handled, and only in HOME; obj1 must be a LatLng. The first event after
    // setPendingFirstLocate(true) may reuse the stored start address, and later ones
    // reverse-geocode the given point.
    if (event.type == 1001) {
      if (homeStateStore.getState() == HomeState.HOME) {
        view.showAddressLoading(true);
        if (pendingFirstLocate) {
          locateFromMap((LatLng) event.obj1);
          pendingFirstLocate = false;
        } else {
          reverseGeocode((LatLng) event.obj1);
        }
      }
    }
  }


  /**
   * 反转地理编码
   */
  private void reverseGeocode(LatLng latLng) {
    // doOnNext saves the resolved entity as the start address before it is converted and shown; on
    // failure, handleLocationErrorAt clears the stored start.
    subscriptions.add(locationRepo.regeocode(latLng)
        .doOnNext(this::saveAddress)
        .map(AddressVO::createFrom)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(this::onAddressResolved, this::handleLocationErrorAt));
  }

  /**
   * 保存地址
   */
  private void saveAddress(AddressEntity addressEntity) {
    addressRepo.saveStartAddress(addressEntity);
  }


  /**
   * 解析地址
   */
  private void onAddressResolved(AddressVO currentAddressEntityVO) {
    // Districts reload when the code has changed from a known one, or when no business or the
    // default business is set. && binds tighter than ||, so the empty-code test only guards the
    // change test. Without a reload the address spinner stops here; with one, only the error
    // handler stops it.
    if (!TextUtils.isEmpty(adCode) && !currentAddressEntityVO.getAdCode().equals(adCode)/*跨城市了*/ ||/*行政编码不等*/
        homeStateStore.getBusiness() == null ||/*没指定业务*/
        homeStateStore.getBusiness().isDefault()/*默认业务*/) {
      subscriptions.add(appConfig.getDistricts(currentAddressEntityVO.getAdCode())/*区域*/
          .compose(RxSchedulers.applySchedulers())
          .subscribe(this::applyDistrictList,
              this::handleDistrictError));
    } else {
      view.showAddressLoading(false);
    }
    // adCode is overwritten only after the comparison above, so that test always sees the previous
    // value.
    adCode = currentAddressEntityVO.getAdCode();//区域
    view.showStartAddress(currentAddressEntityVO);//位置视图
    // Type 200 is posted after every resolved address, whether or not districts were reloaded.
    EventBus.getDefault().post(new ErrorCode(200));
  }

  private void applyDistrictList(List districtVOList) {
    appConfig.setDistricts(districtVOList);
  }

  private void handleDistrictError(Throwable throwable) {
    throwable.printStackTrace();
    view.showAddressLoading(false);
  }

  private void handleLocationErrorAt(Throwable throwable) {
    view.showAddressLoading(false);
    // A failed geocode clears the start address in the view and in the repository.
    view.showStartAddress(null);
    addressRepo.saveStartAddress(null);
  }

  /**
   * 地图定位
   */
  private void locateFromMap(LatLng latLng) {
    // isEmpty reports whether the stored start source completes without emitting. If it does, the
    // point is geocoded; otherwise the stored start is read a second time and applied.
    subscriptions.add(addressRepo.getStartAddress()
        .isEmpty()
        .compose(RxSchedulers.applySchedulers())
        .subscribe(empty -> onLocationResult(latLng, empty),
            Throwable::printStackTrace)
    );
  }

  private void onLocationResult(LatLng latLng, Boolean empty) {
    if (empty) {
      reverseGeocode(latLng);
    } else {
      subscriptions.add(addressRepo.getStartAddress()
          .map(AddressVO::createFrom)
          .compose(RxSchedulers.applySchedulers())
          .subscribe(this::applyResolvedAddress,
              this::handleCurrentLocationFailure
          ));
    }
  }

  private void applyResolvedAddress(AddressVO currentAddressEntityVO) {
    // Uses the same district and code logic as onAddressResolved, but for an address taken from
    // storage instead of from geocoding.
    if (!TextUtils.isEmpty(adCode) && !currentAddressEntityVO.getAdCode().equals(adCode) ||
        homeStateStore.getBusiness() == null ||
        homeStateStore.getBusiness().isDefault()) {
      subscriptions.add(appConfig.getDistricts(currentAddressEntityVO.getAdCode())
          .compose(RxSchedulers.applySchedulers())
          .subscribe(this::applyDistrictResult,
              this::handleDistrictFailure));
    } else {
      view.showAddressLoading(false);
    }
    adCode = currentAddressEntityVO.getAdCode();
    view.showStartAddress(currentAddressEntityVO);
    EventBus.getDefault().post(new ErrorCode(200));
  }

  private void applyDistrictResult(List result) {
    appConfig.setDistricts(result);
  }

  private void handleDistrictFailure(Throwable throwable) {
    throwable.printStackTrace();
    view.showAddressLoading(false);
  }

  private void handleCurrentLocationFailure(Throwable throwable) {
    view.showAddressLoading(false);
    view.showStartAddress(null);
    addressRepo.saveStartAddress(null);
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSocketEvent(StatusCode event) {
    // Type 101 resets only while waiting. Type 900 shows cancelled when obj1 matches the current
    // order number. Type 102 reads the order again and then falls through to 902, which resets the
    // order when the screen is waiting and obj1 matches the order number.
    switch (event.type) {
      case 101:
        if (homeStateStore.getState() == HomeState.WAITING) {
          resetState();
          homeStateStore.resetToHome();
        } else {
          LogUtils.e("bin-->", "MainPresenter#onSocketEvent(): 不在等待应答页面，收到订单被抢的推送");
        }
        break;
      case 900:
        String uuid = (String) event.obj1;
        if (uuid != null && uuid.equals(homeStateStore.getOrderNo())) {
          view.showOrderCancelled();
          if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
          }
        }
        break;
      case 102:
        orderRepo.clearOrderCache(homeStateStore.getOrderNo());
        subscriptions.add(orderRepo.getOrderDetail(homeStateStore.getOrderNo())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(this::applyOrderStatus, Throwable::printStackTrace));
        // 不中断，继续执行902的处理
      case 902:
        // getOrderNo is dereferenced here, so an order number must be set whenever the state is
        // WAITING.
        if (homeStateStore.getState() == HomeState.WAITING && homeStateStore.getOrderNo().equals((String) event.obj1)) {
          resetOrder();
          if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
          }
        }
        break;
      default:
        break;
    }
  }

  private void applyOrderStatus(OrderEntity entity) {
    // Any sub-status other than 10100 sends the screen back to home.
    if (entity.getSubStatus() != 10100) {
      resetState();
      homeStateStore.resetToHome();
    }
  }

  /**
   * 切换业务
   */
  private void applyBusiness(BusinessEntity businessEntity) {
    // Relabels the screen for the new business, redraws it for the current state, then tells the
    // view.
    view.showBusinessLabel(homeStateStore.getSurcharge(), businessEntity.getLabel());
    refreshView();
    view.onBusinessChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUIEvent(HomeEvent event) {
    // Type 3 clears the form and shows HOME. Type 4 only switches the view to CONFIRM. Type 5
    // switches to WAITING and reruns refreshView, which starts the countdown and the status check.
    // Type 2 expects a BusinessEntity in obj1, type 10 restarts the countdown, and type 100 shows
    // obj1 as a notice.
    switch (event.type) {
      case 3://返回
        resetState();
        view.setHomeState(HomeState.HOME);
        break;
      case 4:
        view.setHomeState(HomeState.CONFIRM);
        break;
      case 100:
        homeStateStore.refreshMap();
        view.showNotice((String) event.obj1);
        break;
      case 5:
        view.setHomeState(HomeState.WAITING);
        refreshView();
        break;
      case 2:
        view.showAddressLoading(false);
        homeStateStore.refreshMap();
        applyBusiness((BusinessEntity) event.obj1);
        break;
      case 10:
        startCountdown();
        break;
      case 13:
        view.showAddressLoading(false);
        break;
      case 8:
        view.onRefresh();
        break;
      default:
        break;
    }
  }


  /**
   * 设置城市代码和服务类型
   */
  public void setDestination(String cityCode, int serviceType) {
    // Only the city code and service type are stored here; resetState calls this with null and 0.
    homeStateStore.setCityCode(cityCode);
    homeStateStore.setServiceType(serviceType);
  }

  /**
   * 重置状态
   */
  private void resetState() {
    // Clears the passenger, count, destination, remark, tags, city code and service type across
    // the view, the state store and the repositories. It leaves the start address, the surcharge
    // flag and the countdown subscription alone; callers that need the timer stopped stop it
    // themselves.
    view.showCountdown(0);
    // 乘客
    applyPassenger(null);
    // 提示信息
    view.hideTip();
    // 乘客信息
    userRepo.savePassenger(null);
    // 人数指定
    homeStateStore.setPassengerCount(0);
    // 目的地信息
    homeStateStore.setDestination(null);
    // 目的地提示
    view.showDestinationHint(null);
    // 目的地保存
    addressRepo.saveEndAddress(null);
    // 备注信息
    homeStateStore.setRemark(null);
    // 标签列表
    homeStateStore.setTagList(null);
    // 城市代码
    setDestination(null, 0);
    // 定位图标
    view.resetLocationIcon();
    view.hideLoadingView();
  }

  private static List<CarTypeEntity> iterateCarTypes(List<CarTypeEntity> list) {
    // An identity function, so flatMapIterable can emit each car type before toList gathers them
    // back into one list.
    return list;
  }

  private static List<CarEntity> iterateCars(List<CarEntity> list) {
    // An identity function, so each car can be mapped to a CarVO before toList gathers them back
    // into one list.
    return list;
  }


}
