/*
 * Grid adapter for recharge tiers that starts empty and gets its data from the page. Each cell
 * shows the amount and, when it is above zero, the gift. The selected cell is highlighted, and
 * getArrivalAmount uses the same data to work out what a typed amount would bring in.
 */
package anda.travel.passenger.module.wallet.recharge.adapter;

import anda.travel.adapter.BaseAdapter;
import anda.travel.adapter.holder.ViewHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.RechargeEntity;
import anda.travel.utils.MoneyUtils;

import android.content.Context;

import java.util.ArrayList;

/**
 * 充值档位：金额与赠送金额，选中的一格高亮
 */
public class RechargeAmountAdapter extends BaseAdapter<RechargeEntity> {

    public RechargeAmountAdapter(Context context) {
        super(context, new ArrayList<>(), R.layout.item_recharge_amount);
    }

    @Override
    public void convert(ViewHolder holder, int viewType, int position, RechargeEntity item) {
        // Gift text stays empty when the gift is zero or below, so the cell shows only the amount.
        holder.setText(R.id.tv_amount, MoneyUtils.formatMoney(item.getMoneyRchg()) + "元")
                .setText(R.id.tv_gift, item.getMoneyGift() > 0 ? "送" + MoneyUtils.formatMoney(item.getMoneyGift()) + "元" : "");
        holder.itemView.setSelected(position == getSelectedPosition());
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        // Redraws everything so the previous cell loses its highlight along with the new one
        // gaining it.
        super.setSelectedPosition(selectedPosition);
        notifyDataSetChanged();
    }

    /** 到账金额：充值金额加上不超过它的最高档位的赠送金额 */
    public String getArrivalAmount(float amount) {
        // Takes the largest gift among all tiers whose amount is above zero and not above the
        // input. With tiers of 100 (gift 10) and 200 (gift 30), an input of 150 gives 150 + 10 =
        // 160, and 250 gives 280. With no data or no matching tier, the gift is 0 and the input
        // itself is returned.
        float gift = 0;
        for (RechargeEntity entity : getData()) {
            if (amount >= entity.getMoneyRchg() && entity.getMoneyRchg() > 0) {
                gift = Math.max(gift, entity.getMoneyGift());
            }
        }
        return MoneyUtils.formatMoney(amount + gift);
    }
}
