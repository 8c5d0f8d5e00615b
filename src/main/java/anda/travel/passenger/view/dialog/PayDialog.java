/*
 * Shows a bottom sheet where the passenger picks how to pay for an order and confirms. initViews
 * works out the amount due from the order's fare minus its coupon, and updateCost works it out
 * again when the cost or coupon changes. After each calculation buildPayTypes rebuilds the payment
 * rows, picks a default kinship account and preselects the first usable type. Row clicks and the
 * kinship picker all feed selectPayType, which keeps payType and the adapter's highlighted row in
 * step. On confirm, the chosen type, coupon, kinship account and bank card data go to PayCallback.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.common.PayType;
import anda.travel.passenger.data.entity.BankCardPayEntity;
import anda.travel.passenger.data.entity.KinshipEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.module.menu.wallet.coupon.selectcoupon.SelectCouponActivity;
import anda.travel.passenger.module.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.PriceUtils;
import anda.travel.utils.TextSpanBuilder;
import anda.travel.utils.ToastUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式的对话框
 */

public class PayDialog extends BaseDialog {

    private TextView payingMoneyView;

    private TextView totalMoneyView;

    private TextView couponView;

    private TextView confirmPayView;

    // 支付类型容器
    private ViewGroup payTypeContainer;

    /**
     * Kept for building the row list and for starting the detail and coupon screens.
     */
    private Context context;

    /**
     * Supplies the fares, coupon and ids read by initViews, updateCost and the click handlers.
     */
    private OrderVO order;

    /**
     * Never empty after the constructor, because a null or empty list is replaced by the default
     * list.
     */
    private List<PayTypeEntity> payTypes;

    /**
     * May be null; onConfirmPay checks it before calling.
     */
    private PayCallback callback;

    /**
     * A new adapter is created on every buildPayTypes call, so its selection starts empty each
     * time.
     */
    private PayTypeAdapter payTypeAdapter;

    // 默认没有选择支付类型
    private PayType payType;

    /**
     * One list instance is reused and cleared on each rebuild, and the adapter is given this same
     * instance.
     */
    private List<PayTypeItem> payTypeItems;

    /**
     * Starts as the passenger's balance from the order and is replaced by the CostVO balance in
     * updateCost.
     */
    private double balance;

    /**
     * Amount still owed after the coupon; it is clamped to zero when the coupon exceeds the fare,
     * so it is never negative.
     */
    private double payAmount;

    // 优惠券
    private String couponUuid;

    // 亲情账户
    private List<KinshipEntity> kinshipList;
    /**
     * True only when at least one kinship account's amount covers payAmount, as found in the last
     * buildPayTypes run.
     */
    private boolean kinshipAvailable;

    private KinshipEntity selectedKinship;

    /**
     * Taken from the first bank card in the bank entry's data and passed through to the callback
     * on confirm.
     */
    private String bankCardUuid;
    private String bankMobile;

    public PayDialog(Context context, OrderVO order, List<PayTypeEntity> payTypes, PayCallback callback) {
        super(context, R.layout.dialog_pay);
        this.context = context;
        this.order = order;
        this.payTypes = payTypes == null || payTypes.size() == 0 ?
            PayTypeEntity.getDefaultList() :
            payTypes;
        this.callback = callback;

        if (this.order != null) {
            balance = this.order.getPassenger().getBalance();
        }

        // initViews must run before buildPayTypes, because it sets payAmount, which the kinship
        // default and the preselected type are compared against.
        initViews(context);
        bindListeners();
        buildPayTypes(this.order.getCouponRemark());
        // 从底部弹出
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Turns payTypes into rows, builds a fresh RecyclerView, chooses a default kinship account and
     * preselects a type. It runs from the constructor and again from updateCost.
     */
    private void buildPayTypes(String couponRemark) {
        if (payTypeItems == null) {
            payTypeItems = new ArrayList<>();
        }
        // Clearing the list keeps a rebuild from updateCost from adding the same rows a second
        // time.
        payTypeItems.clear();

        for (int i = 0; i < payTypes.size(); i++) {
            String payTypeName = payTypes.get(i).getPayType();
            if (TextUtils.isEmpty(payTypeName)) {
                continue;
            }

            // Names are matched by keyword in this branch order, so a name containing several
            // keywords takes the first match. A name matching no keyword gets no row.
            if (payTypeName.contains("亲情")) {
                payTypeItems.add(new PayTypeItem(R.drawable.zhifu_icon_qinqingzhanghu, payTypeName, PayType.KINSHIP_PAY));
                kinshipList = parseKinshipList(payTypes.get(i).getData());
            } else if (payTypeName.contains("余额")) {
                payTypeItems.add(new PayTypeItem(R.drawable.zhifu_icon_yuer, payTypeName, PayType.BALANCE_PAY));
            } else if (payTypeName.contains("微信")) {
                payTypeItems.add(new PayTypeItem(R.drawable.zhifu_icon_weixin, payTypeName, PayType.WECHAT_PAY));
            } else if (payTypeName.contains("支付宝")) {
                payTypeItems.add(new PayTypeItem(R.drawable.zhifu_icon_zhifubao, payTypeName, PayType.ALI_PAY));
            } else if (payTypeName.contains("银行卡")) {
                payTypeItems.add(new PayTypeItem(R.drawable.zhifu_icon_xinyongka, payTypeName, PayType.BANK_PAY));
                // parseBankCard returns an empty entity rather than null when the data is missing
                // or bad, so this branch runs whenever a bank row is added.
                BankCardPayEntity bankCard = parseBankCard(payTypes.get(i).getData());
                if (bankCard != null) {
                    bankMobile = bankCard.getMobile();
                    bankCardUuid = bankCard.getUuid();
                }
            } else if (payTypeName.contains("现金")) {
                payTypeItems.add(new PayTypeItem(R.drawable.zhifu_icon_xinyongka, payTypeName, PayType.CASH_PAY));
            }

        }

        payTypeContainer = (ViewGroup) findViewById(R.id.ll_pay_type_container);
        // Removing the old views means each rebuild replaces the previous list instead of stacking
        // a second one below it.
        payTypeContainer.removeAllViews();

        RecyclerView recyclerView = new RecyclerView(context);
        payTypeContainer.addView(recyclerView);

        kinshipAvailable = false;
        KinshipEntity defaultKinship = null;
        // The first account whose amount covers payAmount becomes the default. For example, with
        // amounts 10 and 50 and payAmount 20, the second account is chosen and kinshipAvailable
        // becomes true. With amounts 10 and 15, the first is chosen and the flag stays false.
        if (kinshipList != null && kinshipList.size() > 0) {
            for (KinshipEntity kinshipEntity : kinshipList) {
                if (kinshipEntity.getMainAccountAmount() >= payAmount) {
                    defaultKinship = kinshipEntity;
                    kinshipAvailable = true;
                    break;
                }
            }
            if (defaultKinship == null) {
                // 没有符合金额足够的，就用第一个
                defaultKinship = kinshipList.get(0);
            }
            selectedKinship = defaultKinship;
        }

        payTypeAdapter = new PayTypeAdapter(context, payTypeItems,
            balance, payAmount, couponRemark, selectedKinship, kinshipAvailable);
        // The flag is copied into a local so the click lambda uses the value from this build.
        boolean available = kinshipAvailable;
        payTypeAdapter.setOnItemClickListener(R.id.lay_item, (position, view, item) -> {
                this.onPayTypeClick(available, position, view, item);
        });

        payTypeAdapter.setOnItemClickListener(R.id.tv_kinship, (position, view, item) -> {
            this.onKinshipClick(position, view, item);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(payTypeAdapter);

        // 默认选中第一个可用的支付方式
        for (int i = 0; i < payTypeItems.size(); i++) {
            // Walks the rows in order and stops at the first one that can be preselected. Kinship
            // and balance rows that cannot be used are skipped with continue.
            switch (payTypeItems.get(i).payTypeValue) {
                case KINSHIP_PAY:
                    // A kinship row is preselected only when an account is set, some account
                    // covers the amount, and something is owed.
                    if (selectedKinship == null || !kinshipAvailable || payAmount == 0) {
                        continue;
                    }
                    selectPayType(PayType.KINSHIP_PAY, i);
                    return;
                case BALANCE_PAY:
                    // Balance is chosen when it covers the amount or when nothing is owed. For
                    // example, a balance of 5 with payAmount 0 still selects it.
                    if (balance >= payAmount || payAmount <= 0) {
                        selectPayType(PayType.BALANCE_PAY, i);
                    } else {
                        continue;
                    }
                    return;
                default:
                    // When nothing is owed, balance becomes the type without an index. Because the
                    // adapter is new, no row is highlighted.
                    if (payAmount <= 0) {
                        selectPayType(PayType.BALANCE_PAY, null);
                    } else {
                        selectPayType(payTypeItems.get(i).payTypeValue, i);
                    }
                    return;
            }
        }
        // 没有可用的支付方式：不沿用上次选的
        selectPayType(null, null);
    }

    /**
     * The kinshipAvailable parameter hides the field and holds the value captured when the rows
     * were built. A balance row short of funds only shows a toast. Other rows are selected only
     * when payAmount is above zero, and kinship also needs a selected account and an available
     * flag.
     */
    private void onPayTypeClick(boolean kinshipAvailable, int position, View view, PayTypeItem item) {
        if (item.payTypeValue == PayType.BALANCE_PAY && balance < payAmount) {
            ToastUtils.getInstance().show("余额不足");
        } else if (item.payTypeValue == PayType.BALANCE_PAY) {
            selectPayType(item.payTypeValue, position);
        } else if (!(item.payTypeValue == PayType.KINSHIP_PAY) ||
            (selectedKinship != null && kinshipAvailable && !(payAmount <= 0))) {
            if (payAmount > 0) {
                selectPayType(item.payTypeValue, position);
            }
        }
    }

    /**
     * Opens the account picker with the current choice and amount due; the result arrives in
     * onKinshipSelected.
     */
    private void onKinshipClick(int position, View view, PayTypeItem item) {
        if (kinshipList != null && !kinshipList.isEmpty()) {
            new KinshipSelectDialog(context, kinshipList, selectedKinship, payAmount,
                this::onKinshipSelected).show();
        }
    }

    /**
     * Only the chosen account and the adapter's display change. payType and kinshipAvailable stay
     * as they were.
     */
    private void onKinshipSelected(KinshipEntity kinshipEntity, KinshipSelectDialog dialog) {
        dialog.dismiss();
        selectedKinship = kinshipEntity;
        payTypeAdapter.setKinship(selectedKinship);
    }

    /**
     * A null index leaves the highlight as it is. A null type makes onConfirmPay ask the user to
     * choose a type.
     */
    private void selectPayType(PayType payType, Integer index) {
        this.payType = payType;
        if (index != null) {
            payTypeAdapter.setSelectedIndex(index);
        }

    }

    /**
     * Returns null for empty data or a parse failure, and buildPayTypes treats that as having no
     * accounts.
     */
    private List<KinshipEntity> parseKinshipList(String kinships) {
        if (TextUtils.isEmpty(kinships)) {
            return null;
        }

        try {
            return JSON.parseArray(kinships, KinshipEntity.class);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Never returns null: empty data, an empty array or a parse failure all give a new empty
     * entity, otherwise the first card is returned.
     */
    private BankCardPayEntity parseBankCard(String data) {
        if (TextUtils.isEmpty(data)) {
            return new BankCardPayEntity();
        }
        try {
            List<BankCardPayEntity> bankCardPayEntities =
                JSON.parseArray(data, BankCardPayEntity.class);
            return bankCardPayEntities == null || bankCardPayEntities.size() == 0 ?
                new BankCardPayEntity() :
                bankCardPayEntities.get(0);
        } catch (Exception ex) {
            return new BankCardPayEntity();
        }
    }

    private void initViews(Context context) {
        // The dialog fills the screen width, and its height is the screen height minus the status
        // bar.
        setWidth(DensityUtils.getScreenWidth(context));
        setHeight(DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
        setEnterAnim(R.anim.dialog_selecter_in);
        setExitAnim(R.anim.dialog_selecter_out);
        payingMoneyView = (TextView) findViewById(R.id.tv_paying_money);
        confirmPayView = (TextView) findViewById(R.id.tv_confirm_pay);
        totalMoneyView = (TextView) findViewById(R.id.tv_total_money);
        // The original fare is drawn with a strike-through to show that it was reduced.
        totalMoneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        couponView = (TextView) findViewById(R.id.tv_paying_coupon);

        if (!TextUtils.isEmpty(order.getCouponUuid())) {
            TextSpanBuilder.create("-").color(
                ContextCompat.getColor(getContext(), R.color.accent_color))
                .append(PriceUtils.formatPrice(order.getCouponFare()) + "元").color(
                ContextCompat.getColor(getContext(), R.color.accent_color))
                .into(couponView);
            // The coupon is subtracted from the total and the result is clamped to zero. For
            // example, a total of 30 with a coupon of 35 gives 0, and a total of 30 with a coupon
            // of 8 gives 22.
            payAmount = PriceUtils.round((order.getTotalFare() -
                order.getCouponFare()) < 0 ? 0 : order.getTotalFare() - order.getCouponFare());
            couponUuid = order.getCouponUuid();

        } else {

            TextSpanBuilder.create("无可用优惠券")
                .color(ContextCompat.getColor(getContext(), R.color.text_aid_minor))
                .into(couponView);
            // In this branch, with no coupon, the confirm button text is also set to show the
            // amount.
            payAmount = order.getTotalFare();
            confirmPayView.setText("确认支付(" + PriceUtils.formatPrice(payAmount) + "元)");
        }

        // The original fare is shown only when it is above the amount due. For example, an
        // original fare of 40 with payAmount 30 shows 40.
        if (order.getOriginalFare() - payAmount > 0) {
            totalMoneyView.setVisibility(View.VISIBLE);
            totalMoneyView.setText(order.getOriginalFare() + "");
        } else {
            totalMoneyView.setVisibility(View.GONE);
        }
        TextSpanBuilder.create(context.getString(R.string.pay_money_prefix))
            .textSize(13, context)
            .append(PriceUtils.formatPrice(payAmount))
            .textSize(25, context)
            .append(context.getString(R.string.pay_money_suffix))
            .textSize(13, context)
            .into(payingMoneyView);
    }

    /**
     * 更新金额
     */
    public void updateCost(CostVO costVO, String couponUuid) {
        // The coupon id is stored even when costVO is null, so confirm sends the new id although
        // the amounts are left unchanged.
        this.couponUuid = couponUuid;
        if (costVO == null) {
            return;
        }
        this.balance = costVO.getBalance();
        // A null coupon amount counts as 0, so the full total fare is owed.
        double couponMoney = costVO.getCouponMoney() == null ?
            0 :
            costVO.getCouponMoney();
        if (costVO.getCouponMoney() == null) {
            TextSpanBuilder.create("不使用优惠券")
                .color(ContextCompat.getColor(getContext(), R.color.text_aid_minor))
                .into(couponView);
        } else {

            TextSpanBuilder.create("-").color(
                ContextCompat.getColor(getContext(), R.color.accent_color))
                .append(PriceUtils.formatPrice(couponMoney) + "元").color(
                ContextCompat.getColor(getContext(), R.color.accent_color))
                .into(couponView);
        }
        payAmount = PriceUtils.round((order.getTotalFare() -
            couponMoney) < 0 ? 0 : order.getTotalFare() - couponMoney);
        TextSpanBuilder.create(context.getString(R.string.pay_money_prefix))
            .textSize(13, context)
            .append(PriceUtils.formatPrice(payAmount))
            .textSize(25, context)
            .append(context.getString(R.string.pay_money_suffix))
            .textSize(13, context)
            .into(payingMoneyView);
        if (order.getOriginalFare() - payAmount > 0) {
            totalMoneyView.setVisibility(View.VISIBLE);
            totalMoneyView.setText(order.getOriginalFare() + "");
        } else {
            totalMoneyView.setVisibility(View.GONE);
        }
        // Rebuilding with the new balance and amount resets the rows, the kinship default and the
        // preselected type.
        buildPayTypes(costVO.getCouponRemark());
    }

    private void bindListeners() {

        setConfirmListener(R.id.tv_dialog_pay_cancel, BaseDialog::dismissDialog);

        // 点击【确定支付】按钮
        setConfirmListener(R.id.tv_confirm_pay, (dialog) -> {
            onConfirmPay(dialog);
        });

        // 点击【查看明细】按钮
        setConfirmListener(R.id.tv_paying_view_details, this::onViewDetails);

        // 点击【优惠券】
        setConfirmListener(R.id.tv_paying_coupon, this::onCouponClick);

    }

    /**
     * Refuses when no type is chosen, or when kinship is chosen without an account. It does not
     * dismiss the dialog itself; that is left to the callback's owner.
     */
    private void onConfirmPay(BaseDialog dialog) {
        if (payType == null) {
            ToastUtils.getInstance().show(getContext().getString(R.string.select_pay_type_hint));
            return;
        }
        if (payType == PayType.KINSHIP_PAY && selectedKinship == null) {
            ToastUtils.getInstance().showResource(R.string.pay_kinship_not_select);
            return;
        }
        if (callback != null) {
            // An empty string is sent as the kinship id when no account is selected.
            callback.onPayType(payType, couponUuid, selectedKinship == null ? "" :
                    selectedKinship.getUuid(),
                bankCardUuid, bankMobile);
        }
    }

    // 点击【查看明细】按钮
    private void onViewDetails(BaseDialog dialog) {
        // Passes the current couponUuid, so the details screen reflects any coupon chosen since
        // the dialog opened.
        CostDetailActivity.start(context, order.getBusiUuid(), order.getUuid(), couponUuid);
    }

    // 进入【选择优惠券】界面
    private void onCouponClick(BaseDialog dialog) {
        // The coupon picker opens only when the order itself carried a coupon id, whatever has
        // been chosen since.
        if (!TextUtils.isEmpty(order.getCouponUuid())) {
            SelectCouponActivity.start(context, order.getBusiUuid(), order.getUuid(), couponUuid);
        }
    }

    public interface PayCallback {
        /**
         * 选择支付方法后回调
         */
        void onPayType(PayType payType, String couponUuid, String kinshipUuid, String bankCardUuid,
            String bankMobile);
    }

    /**
     * Model for one row. Its fields are package-private so PayTypeAdapter can read them directly.
     */
    public class PayTypeItem {
        int iconRes;
        String payTypeName;
        PayType payTypeValue;

        PayTypeItem(int iconRes, String payTypeName, PayType payTypeValue) {
            this.iconRes = iconRes;
            this.payTypeName = payTypeName;
            this.payTypeValue = payTypeValue;
        }

    }

}
