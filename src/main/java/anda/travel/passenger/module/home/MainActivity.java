/*
 * Runs the passenger home screen: a drawer with a menu, a map, a controls layer and a swappable
 * ride panel, each put into its own container. On every resume it asks the order repository for
 * the current order, when the user is logged in and the home state is neither CONFIRM nor WAITING,
 * and maps the order status to a dialog kept in waitingOrderDialog or commingOrderDialog. Each
 * resume also checks whether location is closed and shows or dismisses a settings prompt. Both
 * checks are Rx subscriptions that onStop cancels. HomeEvent messages received in onUIEvent open
 * the drawer, swap the ride panel or finish the activity.
 */
package anda.travel.passenger.module.home;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.code.ErrorCode;
import anda.travel.passenger.code.HomeEvent;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.config.AppConfig;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.jpush.PushManager;
import anda.travel.passenger.module.bustransport.home.BusTransportFragment;
import anda.travel.passenger.module.home.controls.HomeControlsFragment;
import anda.travel.passenger.module.home.menu.MenuFragment;
import anda.travel.passenger.module.home.special.SpecialHomeFragment;
import anda.travel.passenger.module.map.MapFragment;
import anda.travel.passenger.module.map.MapMode;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.passenger.util.GpsUtils;
import anda.travel.passenger.util.LayoutUtils;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.SingleButtonDialog;
import anda.travel.utils.ApiManager;
import anda.travel.utils.LocationUtils;
import anda.travel.utils.LogUtils;
import anda.travel.utils.RxSchedulers;
import anda.travel.view.base.BaseDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

public class MainActivity extends BaseActivity {
    /**
     * Holds the home state read by requestOrderStatus, and receives refreshMap, showWaitingView
     * and unhandled back presses.
     */
    @Inject
    HomeUIManager dataRepository;

    /**
     * Source of the uuid used as the push alias in onCreate and of the token checked in onResume,
     * both read through RetrofitRequestTool.
     */
    @Inject
    ApiManager userStore;

    //当前订单仓库
    @Inject
    OrderRepository currentOrderRepository;

    @Inject
    UserRepository userRepository;

    @Inject
    AddressRepository addressRepository;

    @Inject
    AppConfig appConfig;

    @BindView(R.id.fl_menu_container)
    FrameLayout flMenuContainer;
    @BindView(R.id.fl_map_container)
    FrameLayout flMapContainer;
    @BindView(R.id.fl_controls_container)
    FrameLayout flControlsContainer;
    @BindView(R.id.fl_home_car_container)
    FrameLayout flHomeCarContainer;
    @BindView(R.id.ll_loading_view)
    LinearLayout llLoadingView;

    /**
     * Null on a fresh start, so onCreate creates and adds them. Fragments the system restores
     * during super.onCreate reach onAttachFragment first, so onCreate's null checks skip adding a
     * second copy.
     */
    private MenuFragment menuFragment;
    private MapFragment mapFragment;
    private HomeControlsFragment homeControlsFragment;
    private SpecialHomeFragment specialHomeFragment;
    private BusTransportFragment busTransportFragment;
    /**
     * Kept apart from waitingOrderDialog. onLocationStateChanged only looks at waitingOrderDialog,
     * so an open status-4 dialog does not hold back the location prompt.
     */
    private BaseDialog commingOrderDialog;

    @BindView(R.id.dl_main) DrawerLayout mDlMain;

    /**
     * One slot shared by the waiting, ongoing and paying dialogs: each show method dismisses
     * whatever it holds before replacing it, so at most one of the three is tracked at a time.
     */
    private BaseDialog waitingOrderDialog;
    private BaseDialog locationCloseDialog;
    /**
     * Set by checkLocationEnabled and requestOrderStatus on each resume and cancelled in onStop,
     * so a result that arrives after the activity stops opens no dialog.
     */
    private Subscription subscription;
    private Subscription orderSubscription;
    @BindView(R.id.view_base)
    View viewBase;

    @Override protected boolean isFitsSystemWindows() {
        return false;
    }

    /**
     * The context must be an Activity. Any other context is still used to start the screen, but
     * the cast then throws. overridePendingTransition(0, 0) drops the enter and exit animations.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        Activity activity = (Activity) context;
        activity.overridePendingTransition(0, 0);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Injection runs after binding and before any field is used; dataManager.init and the uuid
        // lookup below depend on it.
        Application.getAppComponent().inject(this);
        if (null == menuFragment) {
            menuFragment = MenuFragment.newInstance();
            addFragment(R.id.fl_menu_container, menuFragment);
        }

        if (null == homeControlsFragment) {
            homeControlsFragment = HomeControlsFragment.newInstance();
            addFragment(R.id.fl_controls_container, homeControlsFragment);
        }

        if (null == mapFragment) {
            mapFragment = MapFragment.newInstance(MapMode.HOME, 100);
            replaceFragment(R.id.fl_map_container, mapFragment);
        }
        mDlMain.setFitsSystemWindows(false);
        mDlMain.setClipToPadding(false);
        // Started once here. onResume calls startIfNotRunning so the service is brought back if it
        // was stopped while the activity was away.
        SocketService.startService(this);
        if (Build.VERSION.SDK_INT < 21) {
            mDlMain.setFitsSystemWindows(false);
            mDlMain.setClipToPadding(false);
        }

        // The alias is set only when a uuid exists; with an empty uuid push setup is skipped.
        if (!TextUtils.isEmpty(RetrofitRequestTool.getUuid(userStore))) {
            PushManager.setAlias(this, RetrofitRequestTool.getUuid(userStore));
        }
        // One-time GPS hint for this creation only. The location-permission prompt is handled
        // separately on every resume by checkLocationEnabled.
        showGpsTip();
        dataManager.init();
        // isFitsSystemWindows returns false and the drawer is set not to fit system windows, so
        // these three containers are fitted to the status bar one by one.
        LayoutUtils.fitStatusBar(flMapContainer);
        LayoutUtils.fitStatusBar(flHomeCarContainer);
        LayoutUtils.fitStatusBar(flControlsContainer);

        // Opening the drawer switches the status bar to light, closing it back to dark.
        mDlMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                LayoutUtils.setStatusBarDark(MainActivity.this, false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                LayoutUtils.setStatusBarDark(MainActivity.this, true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
    }

    /**
     * Returns without UI when GPS is open. Otherwise the left button only dismisses, and the right
     * one opens the system location settings.
     */
    private void showGpsTip(){
        if(GpsUtils.isGpsOpen(this)){
            return;
        }else{
            new ConfirmDialog(this, null, "打开GPS、WLAN和移动网络提升定位精准度，现在开启？", "暂不开启","去设置").setOutsideCancelable(true)
                    .setLeftListener(BaseDialog::dismiss)
                    .setRightListener(baseDialog -> openLocationSettings(baseDialog)).show();
        }
    }

    private void openLocationSettings(BaseDialog baseDialog) {
        baseDialog.dismiss();
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
    }

    @Override
    protected void onStop() {
        // The location check and the current-order request are held. Cancelling them stops a late
        // result from opening a dialog after the activity stops; onResume asks again.
        super.onStop();
        if (null != subscription) {
            subscription.unsubscribe();
        }
        if (null != orderSubscription) {
            orderSubscription.unsubscribe();
        }
    }

    /**
     * The order check needs a logged-in user, while the location check and socket restart always
     * run. A non-empty token also posts StatusCode(1) on EventBus.
     */
    @Override protected void onResume() {
        super.onResume();
        if (userRepository.isLoggedIn()) {
            requestOrderStatus();
        }
        checkLocationEnabled();
        SocketService.startIfNotRunning(this);
        if (!TextUtils.isEmpty(RetrofitRequestTool.getToken(userStore))){
            EventBus.getDefault().post(new StatusCode(1));
        }
    }

    /**
     * Example: a status-2 order opens the ongoing-trip dialog. A null order or status 9 dismisses
     * waitingOrderDialog. A status outside 1–4 and 9, such as 5, matches no case and leaves any
     * dialog as it is. Errors are only logged.
     */
    private void requestOrderStatus(){
        //1.确认下单
        //2.等车
        if (dataRepository.getState() == HomeState.CONFIRM || dataRepository.getState() == HomeState.WAITING) {
            if (this.waitingOrderDialog != null) {
                this.waitingOrderDialog.dismiss();
            }
        }else {
            orderSubscription = currentOrderRepository.getCurrentOrder().compose(RxSchedulers.applySchedulers()).subscribe(homeOrderEntity -> {
                if (homeOrderEntity == null ) {
                    if (waitingOrderDialog != null) {
                        waitingOrderDialog.dismiss();
                    }
                } else {
                    if (homeOrderEntity.getStatus() == 9) {
                        if (waitingOrderDialog != null) {
                            waitingOrderDialog.dismiss();
                        }
                    } else {
                        //  等车中的订单等等
                        switch (homeOrderEntity.getStatus()) {
                            /**
                             *  1.行程未开始
                             *  2.行程中
                             *  3.待支付
                             *  4.行程未开始
                             */
                            case 1:
                                showWaitingOrderDialog(homeOrderEntity.getOrderUuid());
                                break;
                            case 2:
                                showOngoingOrderDialog(homeOrderEntity.getOrderUuid());
                                break;
                            case 3:
                                showPayingOrderDialog(homeOrderEntity.getOrderUuid());
                                break;
                            case 4:
                                showCommingOrderDialog(homeOrderEntity.getOrderUuid());
                                break;
                        }
                    }
                }
            }, e -> {
                logOrderError(e);
            });
        }

    }

    private static void logOrderError(Throwable throwable) {
        LogUtils.e("bin-->","MainActivity#requestOrderStatus(): " + throwable);
    }

    /**
     * The right button also switches the ride panel before opening the order detail. Back cannot
     * close this dialog; only the buttons can.
     */
    private void showCommingOrderDialog(String orderUuid) {
        if (commingOrderDialog != null) {
            commingOrderDialog.dismiss();
        }
        commingOrderDialog = new ConfirmDialog(this, getString(R.string.dialog_content_comming_order), getString(R.string.dialog_title_comming_order), "我知道了", getString(R.string.enter_trip))
                .setLeftListener(BaseDialog::close)
                .setRightListener(dialog -> openOrderDetailFromComming(orderUuid, dialog));
        commingOrderDialog.setBackCancelable(false);
        commingOrderDialog.show();
    }

    private void openOrderDetailFromComming(String orderUuid, BaseDialog dialog) {
        // This id matches no case in showHomeCarFragment, so it takes the default branch and shows
        // SpecialHomeFragment.
        showHomeCarFragment("ENTBUSINESS100000000000000000002");
        OrderDetailActivity.start(this, orderUuid);
        dialog.close();
    }

    /**
     * Public and reused by callers: replaces any dialog in waitingOrderDialog. Confirming shows
     * the ride panel and then asks dataRepository for the waiting view of this order.
     */
    public void showWaitingOrderDialog(String orderUuid) {
        if (this.waitingOrderDialog != null) {
            this.waitingOrderDialog.dismiss();
        }
        waitingOrderDialog = new SingleButtonDialog(this, null, getString(R.string.dialog_title_has_waiting_order), getString(R.string.enter_trip))
                .setButtonListener(dialog -> onWaitingOrderConfirmed(orderUuid, dialog));
        waitingOrderDialog.setBackCancelable(false);
        waitingOrderDialog.show();
    }

    private void onWaitingOrderConfirmed(String orderUuid, BaseDialog dialog) {
        showHomeCarFragment("ENTBUSINESS100000000000000000002");
        dataRepository.showWaitingView(orderUuid);
        dialog.close();
    }

    /**
     * Back cannot close it. The button closes the dialog and then opens the order detail, without
     * touching the home panel.
     */
    private void showOngoingOrderDialog(String orderUuid) {
        if (this.waitingOrderDialog != null) {
            this.waitingOrderDialog.dismiss();
        }
        waitingOrderDialog = new SingleButtonDialog(this, null, getString(R.string.dialog_title_has_ongoing_order), getString(R.string.continue_trip))
                .setButtonListener(dialog -> onOngoingOrderConfirmed(orderUuid, dialog));
        waitingOrderDialog.setBackCancelable(false);
        waitingOrderDialog.show();
    }

    private void onOngoingOrderConfirmed(String orderUuid, BaseDialog dialog) {
        dialog.close();
        OrderDetailActivity.start(this, orderUuid);
    }

    /**
     * Unlike the waiting and ongoing dialogs, back-cancel is not changed here. The right button
     * opens the order detail, and the left only closes.
     */
    public void showPayingOrderDialog(String orderUuid) {
        if (this.waitingOrderDialog != null) {
            this.waitingOrderDialog.dismiss();
        }

        waitingOrderDialog = new ConfirmDialog(this, "订单未支付", getString(R.string.dialog_title_has_paying_order), getString(R.string.continue_know), getString(R.string.continue_pay))
                .setRightListener(dialog -> openOrderDetail(orderUuid, dialog))
                .setLeftListener(BaseDialog::close);
        waitingOrderDialog.show();
    }

    private void openOrderDetail(String orderUuid, BaseDialog dialog) {
        OrderDetailActivity.start(this, orderUuid);
        dialog.close();
    }

    /**
     * The app name fills both placeholders of the content string. Back may close this prompt.
     */
    private void showLocationCloseDialog() {
        if (locationCloseDialog != null) {
            locationCloseDialog.dismiss();
        }
        String content = getString(R.string.location_close_content, getString(R.string.app_name), getString(R.string.app_name));
        locationCloseDialog = new ConfirmDialog(this, getString(R.string.location_close), content, getString(R.string.location_close_ignore), getString(R.string.location_close_enable))
                .setLeftListener(baseDialog -> onLocationCloseIgnored(baseDialog))
                .setRightListener(baseDialog -> openAppSettings(baseDialog));
        locationCloseDialog.setBackCancelable(true);
        locationCloseDialog.show();
    }

    /**
     * Ignoring stores LatLng(0, 0) as the current position and posts ErrorCode 104 with
     * MY_LOCATION, so listeners get that code instead of a real fix.
     */
    private void onLocationCloseIgnored(BaseDialog baseDialog) {
        baseDialog.close();
        addressRepository.setCurrentLatLng(new LatLng(0, 0));
        EventBus.getDefault().post(new ErrorCode(104, LocationVO.LocationVOType.MY_LOCATION));
    }

    /**
     * Opens this app's system details page built from a package: URI. NEW_TASK makes the settings
     * screen start as its own task.
     */
    private void openAppSettings(BaseDialog baseDialog) {
        baseDialog.close();
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * The empty string only starts the chain. map ignores it and asks LocationUtils for the state
     * on the schedulers RxSchedulers applies. Errors are dropped.
     */
    private void checkLocationEnabled() {
        subscription = Observable.just("").compose(RxSchedulers.applySchedulers()).map(s -> isLocationClosed(s)).subscribe(closed -> onLocationStateChanged(closed), e -> ignoreError(e));
    }

    private static void ignoreError(Throwable throwable) {

    }

    private Boolean isLocationClosed(String s) {
        return LocationUtils.isLocationClosed(this);
    }

    /**
     * When location is closed the prompt is skipped if an order dialog in waitingOrderDialog is
     * showing. When it is open again, any prompt left over is dismissed.
     */
    private void onLocationStateChanged(Boolean closed) {
        if (closed) {
            if (waitingOrderDialog == null || !waitingOrderDialog.isShowing()) {
                showLocationCloseDialog();
            }
        } else {
            if (locationCloseDialog != null) {
                locationCloseDialog.dismiss();
            }
        }
    }

    /**
     * Type 1 opens the drawer from the start edge, type 2 refreshes the map and maybe swaps the
     * panel, and type 7 finishes the activity. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(HomeEvent event) {
        switch (event.type) {
            case 1:
                mDlMain.openDrawer(Gravity.START);
                break;
            case 2:
                // The map refreshes even when no entity is attached. event.obj1 must be a
                // BusinessEntity or null, or the cast throws.
                dataRepository.refreshMap();
                BusinessEntity businessEntity= (BusinessEntity) event.obj1;
                if (businessEntity!=null){
                    showHomeCarFragment(businessEntity.getEntBusiUuid());
                }
                break;
            case 7:
                finish();
                break;
        }
    }

    /**
     * Only the bus id picks BusTransportFragment and posts HomeEvent(12, false). Every other id
     * picks SpecialHomeFragment with HomeEvent(12, true). Each fragment is created once and
     * reused, and the event is posted before the swap. A null id throws, because switch on a
     * String dereferences it.
     */
    public void showHomeCarFragment(String entBusiUuid) {
        switch (entBusiUuid) {
            case "ENTBUSINESS100000000000000000004":
                if (busTransportFragment == null) {
                    busTransportFragment = BusTransportFragment.newInstance();
                }
                EventBus.getDefault().post(new HomeEvent(12,false));
                replaceFragment(R.id.fl_home_car_container, busTransportFragment);


                break;
            default:
                if (specialHomeFragment == null) {
                    specialHomeFragment = SpecialHomeFragment.newInstance();
                }
                EventBus.getDefault().post(new HomeEvent(12,true));
                replaceFragment(R.id.fl_home_car_container, specialHomeFragment);
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A page stacked over the home screen, such as address picking, is popped first. Otherwise
     * dataRepository decides, and super is never called, so back alone does not finish the
     * activity here.
     */
    @Override public void onBackPressed() {
        // 先关闭盖在首页上的页面（选择地址）
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return;
        }
        dataRepository.onBackPressed();
    }

    /**
     * Re-captures restored or newly attached fragments into the fields, keeping refreshUI and
     * showHomeCarFragment on the live instances.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MenuFragment) {
            menuFragment = ((MenuFragment) fragment);
        }
        if (fragment instanceof MapFragment) {
            mapFragment = ((MapFragment) fragment);
        }
        if (fragment instanceof HomeControlsFragment) {
            homeControlsFragment = ((HomeControlsFragment) fragment);
        }
        if (fragment instanceof SpecialHomeFragment) {
            specialHomeFragment = (SpecialHomeFragment) fragment;
        }
        if (fragment instanceof BusTransportFragment) {
            busTransportFragment = (BusTransportFragment) fragment;
        }
    }

    /**
     * Only the special ride panel is refreshed. The other fragments rely on super.refreshUI.
     */
    @Override public void refreshUI() {
        super.refreshUI();
        if (specialHomeFragment!=null){
            specialHomeFragment.refreshUI();
        }
    }
}
