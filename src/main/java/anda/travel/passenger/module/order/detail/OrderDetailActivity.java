package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.map.MapFragment;
import anda.travel.passenger.module.map.MapMode;
import anda.travel.passenger.module.order.detail.special.OrderDetailContract;
import anda.travel.passenger.module.order.detail.special.SpecialDetailPresenter;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.utils.PriceUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 订单详情: 订单状态、司机、起终点与费用, 地图显示订单; 接驾前可取消
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {

    private static final String ORDER_UUID = "ORDER_UUID";
    private static final int MAP_BOTTOM_DP = 200; // 底部面板所占高度

    @Inject
    SpecialDetailPresenter presenter;

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_car_info)
    TextView tvCarInfo;
    @BindView(R.id.tv_driver)
    TextView tvDriver;
    @BindView(R.id.tv_origin)
    TextView tvOrigin;
    @BindView(R.id.tv_dest)
    TextView tvDest;
    @BindView(R.id.tv_depart_time)
    TextView tvDepartTime;
    @BindView(R.id.tv_fare)
    TextView tvFare;
    @BindView(R.id.tv_cancel)
    View tvCancel;

    private OrderDetailState state;
    private OrderVO order;

    public static void start(Context context, String orderUuid) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_UUID, orderUuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        DaggerOrderDetailComponent.builder().setAppComponent(Application.getAppComponent())
                .setOrderDetailModule(new OrderDetailModule(this)).build().inject(this);
        presenter.setOrderUuid(getIntent().getStringExtra(ORDER_UUID));
        presenter.register();
        if (savedInstanceState == null) {
            addFragment(R.id.fl_map_container, MapFragment.newInstance(MapMode.REPLIED, MAP_BOTTOM_DP));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.unregister();
        presenter.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        new ConfirmDialog(this, null, getString(R.string.detail_cancel_ask), getString(R.string.detail_cancel_keep),
                getString(R.string.detail_cancel))
                .setLeftListener(BaseDialog::close)
                .setRightListener(this::confirmCancel).show();
    }

    private void confirmCancel(BaseDialog dialog) {
        dialog.close();
        presenter.cancelOrder(null);
    }

    @Override
    public void showState(OrderDetailState state) {
        this.state = state;
        int[][] looks = {{R.string.detail_state_on_going, R.color.detail_on_going}, {R.string.detail_state_paying, R.color.detail_paying},
                {R.string.detail_state_completed, R.color.detail_completed}, {R.string.detail_state_canceled, R.color.detail_canceled}};
        tvState.setText(looks[state.ordinal()][0]);
        tvState.setTextColor(ContextCompat.getColor(this, looks[state.ordinal()][1]));
        showCancel();
    }

    @Override
    public void showDriver(DriverCarVO driver) {
        tvDriver.setText(driver == null ? getString(R.string.detail_no_driver)
                : getString(R.string.detail_driver, driver.getName(), driver.getPlateNum()));
    }

    @Override
    public void showOrder(OrderVO order) {
        this.order = order;
        tvOrigin.setText(getString(R.string.detail_origin, order.getOriginAddress()));
        tvDest.setText(getString(R.string.detail_dest, order.getDestAddress()));
        tvDepartTime.setVisibility(order.getTypeTime() == 1 ? View.VISIBLE : View.GONE);
        tvDepartTime.setText(getString(R.string.options_depart_time, new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(order.getDepartTime()))));
        tvFare.setText(getString(R.string.detail_fare, PriceUtils.formatPrice(order.getTotalFare())));
        showCancel();
        if (state == OrderDetailState.ON_GOING) { // 接单、赶来、到达与行程中
            int sub = order.getSubStatus();
            tvState.setText(sub == 20100 ? R.string.detail_stage_accepted : sub == 20200 ? R.string.detail_stage_coming
                    : sub == 20300 ? R.string.detail_stage_arrived : R.string.detail_state_on_going);
        } else {
            tvCarInfo.setText("");
        }
    }

    @Override
    public void showCarDistance(float distance, long duration) {
        tvCarInfo.setText(getString(order != null && order.getSubStatus() >= 20400 ? R.string.detail_to_dest : R.string.detail_to_origin,
                String.format("%.1f", distance / 1000), (duration + 59) / 60));
    }

    @Override
    public void showWaiting(int waitTime, double beyondWaitFare) {
        tvCarInfo.setText(getString(R.string.detail_waiting, waitTime / 60000, waitTime / 1000 % 60,
                PriceUtils.formatPrice(beyondWaitFare)));
    }

    @Override
    public void showFare(double fare) {
        tvFare.setText(getString(R.string.detail_fare, PriceUtils.formatPrice(fare)));
    }

    /**
     * 行程开始(20400)前可取消
     */
    private void showCancel() {
        boolean cancelable = state == OrderDetailState.ON_GOING && order != null && order.getSubStatus() < 20400;
        tvCancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        refreshUI();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onOrderCanceled() {
        presenter.loadOrder();
    }

    // 聊天、支付与评价不在本页

    @Override
    public void openChat(String orderUuid) {
    }

    @Override
    public void showCashPay(CashPayEntity cashPay) {
    }

    @Override
    public void showCoupons(List list, boolean isCouponList) {
    }

    @Override
    public void showFamilyPay(String result) {
    }

    @Override
    public void showWechatPay(WechatEntity wechat) {
    }

    @Override
    public void showTags(List<TagVO> tags) {
    }

    @Override
    public void onCommentSuccess(int score, String tags, String note) {
    }

    @Override
    public void showCost(CostVO cost, String payType) {
    }

    @Override
    public void onCouponUsed() {
    }
}
