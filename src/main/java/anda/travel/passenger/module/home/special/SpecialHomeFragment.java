/*
 * Shows the special-car panel at the bottom of the home screen in one of three layouts (home,
 * confirm, waiting) and passes every tap to the injected SpecialHomePresenter. The presenter calls
 * back through the SpecialHomeView methods to fill in the address, car types, estimate and order
 * dialogs. Trip options such as origin, departure time, passenger count and remark are read from
 * and written to presenter.homeStateStore, so the panel and presenter share that one store instead
 * of keeping copies. The presenter is injected in onAttach and used from onCreateView on; it is
 * registered and started in onResume and paused and unsubscribed in onPause. All dialogs go
 * through showDialog, so only one is on screen at a time.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.constant.AddressType;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.module.address.selectaddress.SelectAddressFragment;
import anda.travel.passenger.module.home.HomeState;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.CostItemsVO;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.RemarkTagAdapter;
import anda.travel.passenger.view.dialog.SingleButtonDialog;
import anda.travel.passenger.view.dialog.WheelPickerDialog;
import anda.travel.utils.DensityUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 首页底部的专车面板：上车地点、车型与预估价、下单、等待应答
 */
public class SpecialHomeFragment extends BaseFragment implements SpecialHomeContract.SpecialHomeView {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_business_label)
    TextView tvBusinessLabel;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.tv_passenger)
    TextView tvPassenger;
    /**
     * One of the three containers switched by setHomeState; when one is visible the other two are
     * gone.
     */
    @BindView(R.id.ll_home)
    View llHome;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.ll_confirm)
    View llConfirm;
    @BindView(R.id.ll_car_types)
    LinearLayout llCarTypes;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_later)
    TextView tvLater;
    @BindView(R.id.tv_passenger_count)
    TextView tvPassengerCount;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_estimate)
    TextView tvEstimate;
    @BindView(R.id.tv_cost_items)
    TextView tvCostItems;
    @BindView(R.id.ll_waiting)
    View llWaiting;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;

    /**
     * Filled in onAttach; onCreateView and every click handler call it, so none of them may run
     * before onAttach.
     */
    @Inject
    SpecialHomePresenter presenter;

    /**
     * Last origin title shown, or the failure text; it stays null until the first
     * showStartAddress, and showAddressLoading restores it when loading ends.
     */
    private String startText;
    /**
     * The single dialog currently shown; showDialog dismisses it before a replacement is shown.
     */
    private BaseDialog dialog;

    public static SpecialHomeFragment newInstance() {
        return new SpecialHomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the component from the app component and a module that wraps this fragment as the
        // view, then fills presenter. This must happen before onCreateView, which already calls
        // the presenter.
        DaggerSpecialHomeComponent.builder().setAppComponent(Application.getAppComponent())
                .setSpecialHomeModule(new SpecialHomeModule(this)).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_special_home, container, false);
        ButterKnife.bind(this, rootView);
        // 未选业务时也先显示当前位置
        presenter.loadDefaultAddress();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 选择地址等页面返回后，按当前状态重新载入面板
        presenter.registerEventBus();
        presenter.start();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause comes before unsubscribe, the reverse of the order used in onResume.
        presenter.onPause();
        presenter.unsubscribe();
    }

    /**
     * 登录状态等变化后重新载入面板
     */
    public void refreshUI() {
        // Skipped when not resumed because onResume calls start anyway, so the panel is not loaded
        // twice.
        if (isResumed()) {
            presenter.start();
        }
    }

    @OnClick(R.id.tv_start_address)
    void onStartAddressClick() {
        // Opens address selection in origin mode; no result is handled here, and the panel reloads
        // when this fragment resumes.
        SelectAddressFragment.show(getActivity(), AddressType.ORIGIN);
    }

    @OnClick(R.id.tv_destination)
    void onDestinationClick() {
        SelectAddressFragment.show(getActivity(), AddressType.DESTINATION);
    }

    @OnClick(R.id.tv_estimate)
    void onEstimateClick() {
        presenter.refreshEstimate();
    }

    @OnClick(R.id.tv_now)
    void onNowClick() {
        presenter.bookNow();
    }

    /**
     * 预约: 从默认出发时间起每10分钟一档, 选一天之内的时间
     */
    @OnClick({R.id.tv_later, R.id.tv_expire_time})
    void onLaterClick() {
        // Called before the expire time is read, so the list starts from whatever value bookLater
        // leaves in the store.
        presenter.bookLater();
        long first = presenter.homeStateStore.getExpireTime();
        List<String> times = new ArrayList<>();
        // 144 slots 600000 ms (10 minutes) apart cover 24 hours: a first time of 08:00 gives
        // 08:00, 08:10, and so on up to 07:50 the next day.
        for (int i = 0; i < 144; i++) {
            // The strings are labels only; the callback works out the timestamp again from the
            // position, so the text is never parsed back.
            times.add(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(first + i * 600000L)));
        }
        // Position i maps back to first + i * 600000, the same formula used for the labels, so the
        // applied time always matches the chosen label. The wheel opens at index 0, the default
        // time.
        new WheelPickerDialog(getContext(), getString(R.string.options_depart_title), getString(R.string.options_cancel),
                (position, text) -> presenter.applyTimestamp(first + position * 600000L)).setItems(times, 0).show();
    }

    @OnClick(R.id.tv_passenger_count)
    void onPassengerCountClick() {
        List<String> counts = new ArrayList<>();
        // Choices 1 to 4; wheel position p stands for p + 1 passengers.
        for (int i = 1; i <= 4; i++) {
            counts.add(getString(R.string.options_passenger_count, i));
        }
        new WheelPickerDialog(getContext(), getString(R.string.options_passenger_count_title), getString(R.string.options_cancel),
                (position, text) -> {
                    presenter.applyPassengerCount(position + 1);
                    // The labels are redrawn from the store right after the count is written.
                    showOptions();
                }).setItems(counts, Math.max(0, presenter.homeStateStore.getPassengerCount() - 1)).show();
    }

    @OnClick(R.id.tv_remark)
    void onRemarkClick() {
        // Only starts the load; the remark dialog opens in displayCityList when the presenter
        // calls back with the items and the current selection.
        presenter.loadCityList();
    }

    @OnClick(R.id.tv_rider)
    void onRiderClick() {
        BaseDialog riderDialog = new BaseDialog(getContext(), R.layout.dialog_rider);
        // Width is 80% of the screen, for example 864 px on a 1080 px wide screen.
        riderDialog.setWidth((int) (DensityUtils.getScreenWidth(getContext()) * 0.8));
        riderDialog.findViewById(R.id.tv_rider_self).setOnClickListener(v -> {
            riderDialog.close();
            presenter.applyPassenger(null);
        });
        riderDialog.findViewById(R.id.tv_rider_ok).setOnClickListener(v -> {
            PassengerEntity rider = new PassengerEntity();
            // Name and mobile are taken as typed, without trimming, and wrapped into a PassengerVO
            // for the presenter.
            rider.setName(((TextView) riderDialog.findViewById(R.id.et_rider_name)).getText().toString());
            rider.setMobile(((TextView) riderDialog.findViewById(R.id.et_rider_mobile)).getText().toString());
            riderDialog.close();
            presenter.applyPassenger(PassengerVO.createFrom(rider));
        });
        // Goes through showDialog, so any other open dialog is dismissed first.
        showDialog(riderDialog);
    }

    /**
     * 乘车人数与备注按已选的显示
     */
    private void showOptions() {
        int count = presenter.homeStateStore.getPassengerCount();
        // A count of 0 or less means nothing has been chosen yet, so the hint is shown instead of
        // a number.
        tvPassengerCount.setText(count > 0 ? getString(R.string.options_passenger_count, count)
                : getString(R.string.options_passenger_count_hint));
        String remark = presenter.homeStateStore.getRemark();
        // A null or empty remark shows the hint.
        tvRemark.setText(TextUtils.isEmpty(remark) ? getString(R.string.options_remark_hint) : remark);
    }

    @OnClick(R.id.btn_order)
    void onOrderClick() {
        presenter.placeOrder();
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        // Asks before cancelling. The left button only closes the dialog; the right one closes it
        // and then asks the presenter to cancel the order.
        showDialog(new ConfirmDialog(getContext(), null, getString(R.string.special_cancel_ask),
                getString(R.string.special_wait_more), getString(R.string.special_cancel))
                .setLeftListener(BaseDialog::close)
                .setRightListener(d -> {
                    d.close();
                    presenter.cancelOrder();
                }));
    }

    private void showDialog(BaseDialog newDialog) {
        // The old dialog is dismissed before the field is overwritten; otherwise it would stay on
        // screen with no reference left to remove it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = newDialog;
        dialog.show();
    }

    @Override
    public void setHomeState(HomeState state) {
        // Exactly one container is visible for HOME, CONFIRM or WAITING; any other value hides all
        // three.
        llHome.setVisibility(state == HomeState.HOME ? View.VISIBLE : View.GONE);
        llConfirm.setVisibility(state == HomeState.CONFIRM ? View.VISIBLE : View.GONE);
        llWaiting.setVisibility(state == HomeState.WAITING ? View.VISIBLE : View.GONE);
        // Runs after every layout change, so the presenter is told about each state switch.
        presenter.notifyMapState();
    }

    @Override
    public void showConfirmView(BusinessEntity business, boolean surcharge) {
        // The estimate shows a pending text until showEstimate, showFare or showEstimateFailed
        // replaces it, and the options are redrawn from the store.
        showBusinessLabel(surcharge, business.getLabel());
        tvEstimate.setText(R.string.special_estimating);
        showOptions();
    }

    @Override
    public void showWaiting(OrderEntity order) {
        tvCountdown.setText(R.string.special_waiting);
    }

    @Override
    public void showOrderCancelled() {
        showDialog(new ConfirmDialog(getContext(), null, getString(R.string.special_cancelled),
                getString(R.string.special_back_home), getString(R.string.special_order_again))
                .setLeftListener(d -> {
                    d.close();
                    presenter.resetOrder();
                })
                .setRightListener(d -> {
                    d.close();
                    presenter.routeToAirport();
                }));
    }

    /**
     * 车型属于业务线，换业务后等新车型载入
     */
    @Override
    public void onBusinessChanged() {
        llCarTypes.removeAllViews();
    }

    @Override
    public void onRefresh() {
        onCancelClick();
    }

    @Override
    public void showStartAddress(AddressVO address) {
        // A null address shows the failure text and is still written as the origin, so the store
        // never keeps an older origin after a failed lookup.
        startText = address == null ? getString(R.string.special_start_failed) : address.getTitle();
        // 确认行程时以此为上车点
        presenter.homeStateStore.setOrigin(address);
        tvStartAddress.setText(startText);
        if (address != null) {
            // Position updates start only for a real address, with longitude first and latitude
            // second.
            presenter.startPositionUpdates(address.getLng(), address.getLat());
        }
    }

    @Override
    public void showAddressLoading(boolean loading) {
        // After loading ends, startText is restored; if no address has arrived yet, the loading
        // text stays.
        if (loading) {
            tvStartAddress.setText(R.string.special_start_loading);
        } else if (startText != null) {
            tvStartAddress.setText(startText);
        }
    }

    @Override
    public void showDestinationHint(String hint) {
        // A null hint falls back to the default destination prompt.
        tvDestination.setText(hint == null ? getString(R.string.special_destination_hint) : hint);
    }

    /**
     * 面板没有自己的定位图标，我的位置由地图标出
     */
    @Override
    public void resetLocationIcon() {
    }

    @Override
    public void showSurcharge(boolean surcharge) {
        // When surcharge is true, the time line shows and 'later' takes the highlight colour;
        // otherwise 'now' does. The two colours are always swapped, so exactly one of them looks
        // selected.
        tvExpireTime.setVisibility(surcharge ? View.VISIBLE : View.GONE);
        tvNow.setTextColor(getResources().getColor(surcharge ? R.color.text_secondary : R.color.tab_color));
        tvLater.setTextColor(getResources().getColor(surcharge ? R.color.tab_color : R.color.text_secondary));
    }

    @Override
    public void showExpireTime(long time) {
        // Uses the same MM-dd HH:mm pattern as the departure picker, so the shown time matches the
        // wheel labels.
        tvExpireTime.setText(getString(R.string.special_expire_time,
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time))));
    }

    @Override
    public void showBusinessLabel(boolean surcharge, String label) {
        tvBusinessLabel.setText(label);
    }

    @Override
    public void showPassenger(PassengerVO passenger) {
        // Hidden for null; otherwise it shows the rider's name and mobile.
        tvPassenger.setVisibility(passenger == null ? View.GONE : View.VISIBLE);
        if (passenger != null) {
            tvPassenger.setText(getString(R.string.special_passenger, passenger.getName(), passenger.getMobile()));
        }
    }

    /**
     * 备注: 捎话标签中选几个, 已选的先选中
     */
    @Override
    public void displayCityList(ArrayList cities, ArrayList<String> tags) {
        RemarkTagAdapter adapter = new RemarkTagAdapter(getContext());
        if (tags != null) {
            // Null tags mean nothing was chosen before. The selection is filled before setAll so
            // the items are drawn already checked.
            adapter.selectedTags.addAll(tags);
        }
        adapter.setAll(cities);
        BaseDialog remarkDialog = new BaseDialog(getContext(), R.layout.dialog_remark);
        remarkDialog.setWidth((int) (DensityUtils.getScreenWidth(getContext()) * 0.8));
        RecyclerView rvTags = (RecyclerView) remarkDialog.findViewById(R.id.rv_tags);
        rvTags.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTags.setAdapter(adapter);
        remarkDialog.findViewById(R.id.tv_remark_ok).setOnClickListener(v -> {
            remarkDialog.close();
            // The selection is copied into a new list, so later changes in the adapter do not
            // reach what the presenter keeps. The remark text is the adapter's joined string.
            presenter.applyTags(adapter.getSelectedTagsString(), new ArrayList<>(adapter.selectedTags));
            showOptions();
        });
        showDialog(remarkDialog);
    }

    @Override
    public void showCountdown(int seconds) {
        // Zero or negative seconds show the plain waiting text; otherwise mm:ss is shown. For
        // example, 125 gives 02:05, and 3600 gives 60:00 because minutes are not capped.
        tvCountdown.setText(seconds <= 0 ? getString(R.string.special_waiting) : getString(
                R.string.special_countdown, String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)));
    }

    /**
     * 默认选中第一个车型并估价
     */
    @Override
    public void showCarTypes(List carTypes) {
        // Old entries are removed first, so a repeated call does not append duplicates.
        llCarTypes.removeAllViews();
        for (Object item : carTypes) {
            CarTypeEntity carType = (CarTypeEntity) item;
            TextView view = new TextView(getContext());
            view.setText(carType.getName());
            view.setGravity(android.view.Gravity.CENTER);
            // Each listener captures its own view and carType, so a tap selects exactly that
            // entry.
            view.setOnClickListener(v -> selectCarType(view, carType));
            // Width 0 with weight 1 shares the row equally; four types each take a quarter.
            llCarTypes.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // An empty list leaves nothing selected and starts no estimate.
        if (!carTypes.isEmpty()) {
            selectCarType((TextView) llCarTypes.getChildAt(0), (CarTypeEntity) carTypes.get(0));
        }
    }

    private void selectCarType(TextView selected, CarTypeEntity carType) {
        for (int i = 0; i < llCarTypes.getChildCount(); i++) {
            TextView view = (TextView) llCarTypes.getChildAt(i);
            // Only the tapped view gets the highlight colour; every other one reverts to the
            // secondary colour.
            view.setTextColor(getResources().getColor(view == selected ? R.color.tab_color : R.color.text_secondary));
        }
        // The estimate text is reset before routing starts, so an old price never stands next to
        // the new car type.
        tvEstimate.setText(R.string.special_estimating);
        presenter.startRoute(getContext(), carType.getServiceType());
    }

    @Override
    public void showEstimateFailed() {
        tvEstimate.setText(R.string.special_estimate_failed);
    }

    @Override
    public void showEstimate(double total, double coupon, boolean hasSession, String remark, FareEntity fare) {
        // The 0.## pattern drops trailing zeros and keeps at most two decimals: 35.0 shows 35,
        // 35.5 shows 35.5 and 35.456 shows 35.46.
        DecimalFormat format = new DecimalFormat("0.##");
        StringBuilder text = new StringBuilder(getString(R.string.special_estimate, format.format(total)));
        // The coupon part is added only for a positive amount; a non-empty remark goes on its own
        // line.
        if (coupon > 0) {
            text.append(getString(R.string.special_estimate_coupon, format.format(coupon)));
        }
        if (!TextUtils.isEmpty(remark)) {
            text.append('\n').append(remark);
        }
        tvEstimate.setText(text);
        // 明细在本次估价处理完后才更新
        tvEstimate.post(this::showCostItems);
    }

    private void showCostItems() {
        StringBuilder items = new StringBuilder();
        // Reads presenter.costItems when the posted task runs, not when the estimate arrived.
        // Items are joined by newlines with none at the start.
        for (CostItemsVO item : presenter.costItems) {
            items.append(items.length() > 0 ? "\n" : "").append(getString(R.string.options_cost_item, item.getName(),
                    new DecimalFormat("0.##").format(item.getFare())));
        }
        tvCostItems.setText(items);
    }

    @Override
    public void showFare(FareEntity fare) {
        // A null fare shows the no-fare text; the cost items are still refreshed afterwards.
        tvEstimate.setText(fare == null ? getString(R.string.special_fare_none)
                : getString(R.string.special_estimate, new DecimalFormat("0.##").format(fare.getTotalFare())));
        tvEstimate.post(this::showCostItems);
    }

    @Override
    public void toLogin() {
        // Nothing here waits for the login result; the panel reloads through onResume when this
        // fragment comes back.
        showToast(R.string.special_login_first);
        LoginActivity.start(getContext());
    }

    @Override
    public void showAlert(String message) {
        // A single-button alert shown through showDialog, replacing any open dialog.
        showDialog(new SingleButtonDialog(getContext(), null, message, getString(R.string.continue_know))
                .setButtonListener(BaseDialog::close));
    }

    @Override
    public void showOrderDispatched(String orderUuid) {
        showDialog(new ConfirmDialog(getContext(), null, getString(R.string.special_dispatched),
                getString(R.string.special_dismiss), getString(R.string.special_view))
                .setLeftListener(BaseDialog::close)
                .setRightListener(d -> {
                    d.close();
                    // Switches to the waiting layout for this order through the store, not through
                    // a presenter method.
                    presenter.homeStateStore.showWaitingView(orderUuid);
                }));
    }

    @Override
    public void showOrderRejected(String orderUuid) {
        showAlert(getString(R.string.special_rejected));
    }

    @Override
    public void showNotice(String orderUuid) {
        tvTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTip() {
        tvTip.setVisibility(View.GONE);
    }
}
