/*
 * Binds PayDialog's payment rows to item views. For each row it sets the check mark, greys out
 * rows that cannot be used, and shows the remark or kinship account text. Balance, amount due,
 * remark and the kinship flag are fixed at construction. Only the selected index and kinship
 * account change later, each through a setter that calls refresh so the rows redraw.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.adapter.BaseAdapter;
import anda.travel.adapter.holder.ViewHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.common.PayType;
import anda.travel.passenger.data.entity.KinshipEntity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.utils.StringUtils;
import anda.travel.utils.TextSpanBuilder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter<PayDialog.PayTypeItem> {
    /**
     * 默认没有选择支付类型
     */
    private int selectedIndex = -1;

    private double balance;
    private double payAmount;
    private String couponRemark;
    private KinshipEntity kinship;
    /**
     * Stays fixed for the adapter's life; PayDialog creates a new adapter whenever these values
     * change.
     */
    private final boolean kinshipEnabled;

    public PayTypeAdapter(Context context, List<PayDialog.PayTypeItem> list, double balance,
        double payAmount, String couponRemark, KinshipEntity kinship, boolean kinshipEnabled) {
        super(context, list, R.layout.item_pay_type);
        this.balance = balance;
        this.payAmount = payAmount;
        this.couponRemark = couponRemark;
        this.kinship = kinship;
        this.kinshipEnabled = kinshipEnabled;
    }

    /**
     * Redraws one row from the stored amounts. The order of checks matters, because a later rule
     * can overwrite an earlier colour, as the kinship rule does below.
     */
    @Override
    public void convert(final ViewHolder holder, int viewType, final int position,
        PayDialog.PayTypeItem item) {
        // When nothing is owed, only the balance row can appear checked, even if the selected
        // index points elsewhere.
        if (payAmount == 0) {
            if (item.payTypeValue == PayType.BALANCE_PAY) {
                holder.getView(R.id.cb_pay_type_check).setSelected(position == selectedIndex);
            } else {
                holder.getView(R.id.cb_pay_type_check).setSelected(false);
            }
        } else {
            holder.getView(R.id.cb_pay_type_check).setSelected(position == selectedIndex);
        }

        holder.setImageResource(R.id.iv_pay_type_icon, item.iconRes).setText(R.id.tv_pay_type_name, item.payTypeName);
        // The balance row carries the remark, and tapping the remark leads to recharge. Its name
        // is greyed when the balance is below the amount due, for example 5 against 20.
        if(item.payTypeValue == PayType.BALANCE_PAY){
            holder.getView(R.id.tv_coupon_remark).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_coupon_remark)).setText(
                StringUtils.format(couponRemark));
            holder.setOnClickListener(R.id.tv_coupon_remark, this::onRechargeClick);
            if (balance < payAmount) {
                ((TextView) holder.getView(R.id.tv_pay_type_name)).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.text_aid_minor));
            } else {
                ((TextView) holder.getView(R.id.tv_pay_type_name)).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.text_primary));
            }
        } else {

            // INVISIBLE rather than GONE keeps the row layout the same height as the balance row.
            holder.getView(R.id.tv_coupon_remark).setVisibility(View.INVISIBLE);
            // Other rows are greyed when nothing is owed, matching PayDialog, which refuses to
            // select them then.
            if (payAmount <= 0) {

                ((TextView) holder.getView(R.id.tv_pay_type_name)).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.text_aid_minor));
            }else{

                ((TextView) holder.getView(R.id.tv_pay_type_name)).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.text_primary));
            }
            TextView kinshipView = (TextView)holder.getView(R.id.tv_kinship);
            if (item.payTypeValue == PayType.KINSHIP_PAY) {
                // With no account, only the text is cleared; the view's visibility is left as it
                // is.
                if (kinship == null) {
                    kinshipView.setText("");
                } else {
                    kinshipView.setVisibility(View.VISIBLE);
                    TextSpanBuilder.create(kinship.getMainAccountNickname()).color(
                        ContextCompat.getColor(getContext(), R.color.text_aid_primary))
                        .append(kinship.getMainAccountAmount() >= payAmount ?
                            "(余额充足)" :
                            "(余额不足)")
                        .size(12, true)
                        .color(ContextCompat.getColor(getContext(), R.color.accent_color))
                        .into(kinshipView);
                }
            } else {
                kinshipView.setVisibility(View.GONE);
            }
            // This runs after the payAmount colouring, so a kinship row with no account or no
            // covering account stays greyed even when money is owed.
            if (item.payTypeValue == PayType.KINSHIP_PAY && (kinship == null || !kinshipEnabled)) {
                ((TextView) holder.getView(R.id.tv_pay_type_name)).setTextColor(
                    ContextCompat.getColor(getContext(), R.color.text_aid_minor));
            }

        }


    }

    /**
     * Recharge opens only when the remark ends with ">"; other remark text does nothing when
     * tapped.
     */
    private void onRechargeClick(View view) {
        if (canRecharge()) {
            RechargeActivity.start(getContext());
        }
    }

    /**
     * Calling refresh redraws every row, so the check mark on the previous choice is cleared.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        refresh();
    }

    public void setKinship(KinshipEntity kinship) {
        this.kinship = kinship;
        refresh();
    }

    public boolean canRecharge() {
        // Requires the remark to be non-empty and to end with ">".
        return !TextUtils.isEmpty(couponRemark) && couponRemark.endsWith(">");
    }
}
