/*
 * Shows one order's state, driver, route, departure time and fare, and switches the panel's
 * actions by state. The actions are: cancel before the trip starts, safety and call-driver while
 * under way, a pay dialog while paying, and a comment form or saved comment once completed. The
 * injected SpecialDetailPresenter loads data and pushes it back through the
 * OrderDetailContract.View callbacks. state and order are cached from showState and showOrder, and
 * the visibility checks read both, so either may arrive first. Coupon choice and card entry happen
 * on other screens; the coupon pick returns through onActivityResult.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.PayType;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.map.MapFragment;
import anda.travel.passenger.module.map.MapMode;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.coupon.selectcoupon.SelectCouponActivity;
import anda.travel.passenger.module.order.detail.special.OrderDetailContract;
import anda.travel.passenger.module.order.detail.special.SpecialDetailPresenter;
import anda.travel.passenger.module.vo.BankCardPayVO;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.pay.PaymentManager;
import anda.travel.passenger.view.dialog.AnonymousCallDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.InviteShareDialog;
import anda.travel.passenger.view.dialog.PayDialog;
import anda.travel.passenger.view.dialog.RemarkTagAdapter;
import anda.travel.passenger.view.dialog.SafeCenterDialog;
import anda.travel.utils.PriceUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 订单详情: 订单状态、司机、起终点与费用, 地图显示订单; 接驾前可取消
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {

    /**
     * Intent extra key under which start stores the order uuid and onCreate reads it.
     */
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
    @BindView(R.id.ll_trip_actions)
    View tripActions;
    @BindView(R.id.tv_pay)
    View tvPay;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.ll_comment)
    View commentForm;
    @BindView(R.id.rb_score)
    RatingBar rbScore;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    /**
     * Non-null while a pay dialog exists for the PAYING state. showTripEnd tests it to open the
     * dialog once and to dismiss it when the state moves on.
     */
    private PayDialog payDialog;
    /**
     * Coupon currently chosen for payment. It starts as the order's coupon when the pay dialog
     * opens, is replaced by a pick from SelectCouponActivity, and is sent by onCouponUsed.
     */
    private String couponUuid;
    /**
     * Card uuid and bank mobile are kept from the pay dialog so that showCashPay can build the
     * BankCardPayVO when the presenter answers.
     */
    private String bankCardUuid;
    private String bankMobile;
    private RemarkTagAdapter tagAdapter;

    /**
     * Last values from showState and showOrder, null until each arrives. The visibility checks
     * treat a missing value as not matching any state.
     */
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
        // Views are bound first. Injection must finish before the presenter calls below, because
        // the presenter field stays null until inject runs. The order uuid is handed over before
        // register.
        ButterKnife.bind(this);
        DaggerOrderDetailComponent.builder().setAppComponent(Application.getAppComponent())
                .setOrderDetailModule(new OrderDetailModule(this)).build().inject(this);
        presenter.setOrderUuid(getIntent().getStringExtra(ORDER_UUID));
        presenter.register();
        tagAdapter = new RemarkTagAdapter(this);
        rvTags.setLayoutManager(new GridLayoutManager(this, 3));
        rvTags.setAdapter(tagAdapter);
        // The map is added only on first creation; after a recreation the restored fragment stays,
        // so no second map is stacked.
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
        // The presenter pauses before the base pause, the reverse of onResume, where the base runs
        // first.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, so none of its work is left pointing
        // at this activity afterwards.
        presenter.unregister();
        presenter.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        // The left button only closes the dialog. The right one closes it and asks the presenter
        // to cancel, passing null.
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
        // Rows are picked by state.ordinal(), so they must stay in OrderDetailState's declaration
        // order. Each row is a text and color pair, and a state beyond the fourth would throw
        // ArrayIndexOutOfBoundsException.
        int[][] looks = {{R.string.detail_state_on_going, R.color.detail_on_going}, {R.string.detail_state_paying, R.color.detail_paying},
                {R.string.detail_state_completed, R.color.detail_completed}, {R.string.detail_state_canceled, R.color.detail_canceled}};
        tvState.setText(looks[state.ordinal()][0]);
        tvState.setTextColor(ContextCompat.getColor(this, looks[state.ordinal()][1]));
        // Called here and again in showOrder, because whether cancel shows depends on both state
        // and order, whichever arrives last.
        showCancel();
    }

    @Override
    public void showDriver(DriverCarVO driver) {
        // A null driver shows the no-driver text instead of name and plate.
        tvDriver.setText(driver == null ? getString(R.string.detail_no_driver)
                : getString(R.string.detail_driver, driver.getName(), driver.getPlateNum()));
    }

    @Override
    public void showOrder(OrderVO order) {
        this.order = order;
        tvOrigin.setText(getString(R.string.detail_origin, order.getOriginAddress()));
        tvDest.setText(getString(R.string.detail_dest, order.getDestAddress()));
        // The departure time shows only when getTypeTime is 1; its text is still set while hidden.
        tvDepartTime.setVisibility(order.getTypeTime() == 1 ? View.VISIBLE : View.GONE);
        // getDepartTime is read as epoch milliseconds and formatted in the device's default time
        // zone as MM-dd HH:mm.
        tvDepartTime.setText(getString(R.string.options_depart_time, new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(order.getDepartTime()))));
        tvFare.setText(getString(R.string.detail_fare, PriceUtils.formatPrice(order.getTotalFare())));
        // Both read state as well as order, so a state set earlier by showState is combined with
        // this order here.
        showCancel();
        showTripEnd();
        if (state == OrderDetailState.ON_GOING) { // 接单、赶来、到达与行程中
            int sub = order.getSubStatus();
            // Within ON_GOING the sub status replaces only the state text, not its color. 20100,
            // 20200 and 20300 pick their stage strings. Any other value, including 20400 and
            // above, falls back to the general on-going text.
            tvState.setText(sub == 20100 ? R.string.detail_stage_accepted : sub == 20200 ? R.string.detail_stage_coming
                    : sub == 20300 ? R.string.detail_stage_arrived : R.string.detail_state_on_going);
        } else {
            // Outside ON_GOING the distance or waiting line is cleared, so text from the active
            // stage does not linger.
            tvCarInfo.setText("");
        }
    }

    @Override
    public void showCarDistance(float distance, long duration) {
        // From sub status 20400 on, the text is the distance to the destination; before that, or
        // with no order yet, it is the distance to the origin. Distance is divided by 1000 and
        // shown with one decimal. Duration is divided by 60 rounding up, e.g. 1500 and 61 give 1.5
        // and 2.
        tvCarInfo.setText(getString(order != null && order.getSubStatus() >= 20400 ? R.string.detail_to_dest : R.string.detail_to_origin,
                String.format("%.1f", distance / 1000), (duration + 59) / 60));
    }

    @Override
    public void showWaiting(int waitTime, double beyondWaitFare) {
        // waitTime is in milliseconds: whole minutes first, then the remaining seconds, e.g.
        // 125000 gives 2 and 5.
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
        // False while either state or order is missing, so the button stays hidden until both have
        // arrived.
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

    /**
     * 行程中: 安全中心与联系司机; 待支付: 支付框 (首次自动弹出, 关闭后点"去支付"再开);
     * 已完成: 未评价时评价表单, 已评价时所评内容
     */
    private void showTripEnd() {
        // order is used here without a null check, so showTripEnd may only run after order is set,
        // as it does from showOrder.
        tripActions.setVisibility(state == OrderDetailState.ON_GOING && order.getDriver() != null ? View.VISIBLE : View.GONE);
        tvPay.setVisibility(state == OrderDetailState.PAYING ? View.VISIBLE : View.GONE);
        // The coupon count stays visible only in PAYING; showCoupons checks state again when the
        // list arrives.
        if (state != OrderDetailState.PAYING) {
            tvCoupons.setVisibility(View.GONE);
        }
        // The pay dialog opens by itself only on first entry into PAYING, and coupons are loaded
        // at that moment. Later showOrder calls in PAYING leave an existing dialog alone. Leaving
        // PAYING dismisses the dialog and forgets it.
        if (state == OrderDetailState.PAYING && payDialog == null) {
            presenter.loadCoupons();
            showPayDialog();
        } else if (state != OrderDetailState.PAYING && payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        boolean completed = state == OrderDetailState.COMPLETED;
        // A positive score marks the order as already commented, so the saved comment replaces the
        // form. A score of 0 or less shows the form when completed.
        if (completed && order.getScore() > 0) {
            onCommentSuccess(order.getScore(), order.getTags(), order.getNote());
        } else {
            tvComment.setVisibility(View.GONE);
            commentForm.setVisibility(completed ? View.VISIBLE : View.GONE);
            // Tags load only while the adapter is empty. An empty tag list from the server keeps
            // it empty, so the load repeats on the next showOrder.
            if (completed && tagAdapter.getItemCount() == 0) {
                presenter.loadTags();
            }
        }
    }

    @OnClick(R.id.tv_pay)
    void showPayDialog() {
        // Each opening starts from the coupon stored on the order.
        couponUuid = order.getCouponUuid();
        // The dialog calls pay with the chosen pay type and the values it collected.
        payDialog = new PayDialog(this, order, order.getPayTypes(), this::pay);
        payDialog.show();
    }

    /**
     * 余额与亲情账户在服务器上支付; 支付宝先取支付串; 微信先取支付参数; 银行卡先取支付信息 (没有卡时先添加)
     */
    private void pay(PayType payType, String couponUuid, String kinshipUuid, String bankCardUuid, String bankMobile) {
        // couponUuid and kinshipUuid are used only in the default branch. The Ali and WeChat
        // branches pass null, and their answers arrive in showFamilyPay and showWechatPay.
        switch (payType) {
            case ALI_PAY:
                presenter.loadFamilyPay(null);
                break;
            case WECHAT_PAY:
                presenter.loadWechatPay(null);
                break;
            case BANK_PAY:
                // With no card chosen, the user is sent to add one and nothing is paid now; the
                // stored card fields keep their earlier values.
                if (TextUtils.isEmpty(bankCardUuid)) {
                    CardInputActivity.start(this);
                    break;
                }
                // Stored before asking the presenter, because showCashPay reads them when the
                // answer comes.
                this.bankCardUuid = bankCardUuid;
                this.bankMobile = bankMobile;
                presenter.payByCard();
                break;
            default:
                // Every other pay type is submitted directly, with the enum constant's name as the
                // type string.
                presenter.submitPayment(couponUuid, kinshipUuid, payType.name());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. data is read only with RESULT_OK,
        // where SelectCouponActivity always attaches an intent.
        if (requestCode == SelectCouponActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // 换了优惠券: 服务器记在订单上, 再由 onCouponUsed 重算费用
            couponUuid = data.getStringExtra(SelectCouponActivity.EXTRA_COUPON_UUID);
            presenter.applyCoupon(couponUuid, null);
        }
    }

    @OnClick(R.id.tv_submit_comment)
    void submitComment() {
        // The rating is truncated to an int, e.g. 4.5 stars becomes 4.
        presenter.submitComment((int) rbScore.getRating(), tagAdapter.getSelectedTagsString(), etNote.getText().toString().trim());
    }

    @OnClick(R.id.tv_safe_center)
    void openSafeCenter() {
        new SafeCenterDialog(this, new SafeCenterDialog.SafeCenterListener() {
            @Override
            public void onAlarm() {
                presenter.callPolice();
            }

            @Override
            public void onShare() {
                // The share text is built from the current order's origin and destination, so
                // showOrder must already have run.
                new InviteShareDialog(OrderDetailActivity.this).build().setShareContent(true, getString(R.string.share_trip_title),
                        getString(R.string.share_trip_text, order.getOriginAddress(), order.getDestAddress()), "").show();
            }
        }).show();
    }

    @OnClick(R.id.tv_call_driver)
    void callDriver() {
        // ACTION_DIAL only fills in the driver's number from the current order; the user still
        // places the call.
        new AnonymousCallDialog(this, () -> startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + order.getDriverMobile())))).show();
    }

    // 聊天不在本页

    @Override
    public void openChat(String orderUuid) {
    }

    /**
     * 银行卡支付: 在短信验证页扣款, 结果以 StatusCode(1000) 发回
     */
    @Override
    public void showCashPay(CashPayEntity cashPay) {
        // Uses the card uuid and mobile stored in pay, so the bank-card branch of pay must have
        // run first.
        CardCodeActivity.start(this, new BankCardPayVO(bankCardUuid, cashPay.getAmount(), bankMobile, order.getUuid()));
    }

    @Override
    public void showCoupons(List list, boolean isCouponList) {
        // Hidden when the list is null or the order is no longer paying. The count text is set
        // either way, with null counting as 0.
        tvCoupons.setVisibility(list == null || state != OrderDetailState.PAYING ? View.GONE : View.VISIBLE);
        tvCoupons.setText(getString(R.string.detail_coupons, list == null ? 0 : list.size()));
    }

    /**
     * @param result 支付宝支付串
     */
    @Override
    public void showFamilyPay(String result) {
        PaymentManager.getInstance().pay(this, result, 1);
    }

    /**
     * 把服务器给的支付参数交给微信, 结果由 WXPayEntryActivity 发回
     */
    @Override
    public void showWechatPay(WechatEntity wechat) {
        PaymentManager.getInstance().wechatPay(this, wechat);
    }

    @Override
    public void showTags(List<TagVO> tags) {
        // Only the tag name is copied into each TagEntity. tags must not be null, since the loop
        // reads it directly.
        List<TagEntity> list = new ArrayList<>();
        for (TagVO tag : tags) {
            TagEntity entity = new TagEntity();
            entity.setTagName(tag.getTagName());
            list.add(entity);
        }
        // showTripEnd loads tags again only while the adapter reports zero items.
        tagAdapter.setAll(list);
    }

    @Override
    public void onCommentSuccess(int score, String tags, String note) {
        // Used both after a new comment and, from showTripEnd, for an order already scored. Null
        // tags or a null note show as empty text.
        commentForm.setVisibility(View.GONE);
        tvComment.setVisibility(View.VISIBLE);
        tvComment.setText(getString(R.string.comment_kept, score, tags == null ? "" : tags, note == null ? "" : note));
    }

    /**
     * @param payType 已支付时为支付方式, 只重算费用 (换优惠券) 时为 null
     */
    @Override
    public void showCost(CostVO cost, String payType) {
        // A non-null pay type means the payment went through. After the toast the order reloads,
        // so state and panels move on from PAYING.
        if (payType != null) {
            showToast(R.string.pay_success);
            presenter.loadOrder();
        } else if (payDialog != null) {
            // Only a recalculation updates the open dialog, passing the coupon now in use; with no
            // dialog open the new cost is dropped.
            payDialog.updateCost(cost, couponUuid);
        }
    }

    /**
     * 优惠券已记在订单上: 按它重算费用, 由 showCost 更新支付框
     */
    @Override
    public void onCouponUsed() {
        // A null kinship and pay type ask only for a recalculated cost. showCost then sees the
        // null pay type and updates the dialog instead of treating the order as paid.
        presenter.submitPayment(couponUuid, null, null);
    }
}
