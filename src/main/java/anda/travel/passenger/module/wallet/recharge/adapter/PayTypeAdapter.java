/*
 * List adapter for the recharge page's pay types. It keeps its own copy of the options, draws each
 * row's icon and name, and marks only the row at the adapter's selected position as selected.
 */
package anda.travel.passenger.module.wallet.recharge.adapter;

import anda.travel.adapter.BaseAdapter;
import anda.travel.adapter.holder.ViewHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.module.wallet.recharge.RechargeFragment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页的支付方式，选中的一行高亮
 */
public class PayTypeAdapter extends BaseAdapter<RechargeFragment.PayOption> {

    public PayTypeAdapter(Context context, List<RechargeFragment.PayOption> options) {
        // 自己的一份：setAll 先清空再加入，不能与调用方的列表是同一个
        super(context, new ArrayList<>(options), R.layout.item_recharge_pay_type);
    }

    @Override
    public void convert(ViewHolder holder, int viewType, int position, RechargeFragment.PayOption item) {
        holder.setImageResource(R.id.img_icon, item.iconRes).setText(R.id.tv_name, item.payTypeName);
        // Set on every bind, true or false, so a recycled row never keeps an old highlight.
        holder.itemView.setSelected(position == getSelectedPosition());
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        // The full redraw is needed because both the old and the new selected rows must be redrawn
        // to move the highlight.
        super.setSelectedPosition(selectedPosition);
        notifyDataSetChanged();
    }
}
