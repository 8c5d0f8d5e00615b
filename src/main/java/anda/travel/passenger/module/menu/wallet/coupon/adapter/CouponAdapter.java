/*
 * Binds each CouponVO to one row of the item_coupon layout, showing its amount, name and end date.
 * The adapter starts with an empty list, so rows appear only after the base adapter is given data.
 */
package anda.travel.passenger.module.menu.wallet.coupon.adapter;

import anda.travel.adapter.recycler.ViewHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.module.vo.CouponVO;
import anda.travel.utils.DateUtils;
import anda.travel.view.refreshview.BaseRecyclerAdapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

/**
 * 我的优惠券：金额、名称、有效期
 */
public class CouponAdapter extends BaseRecyclerAdapter<CouponVO> {

    public CouponAdapter(Context context) {
        super(context, new ArrayList<>(), R.layout.item_coupon);
    }

    @Override
    public void onBind(ViewHolder holder, int position, int type, CouponVO vo) {
        // getEndTime is read as epoch milliseconds for Date, and only the day is shown, so two
        // coupons ending on the same day at different hours look alike.
        holder.setText(R.id.tv_money, context.getString(R.string.coupon_money, vo.getMoney()))
                .setText(R.id.tv_name, vo.getName())
                .setText(R.id.tv_time, context.getString(R.string.coupon_end_time,
                        DateUtils.formatDate(new Date(vo.getEndTime()), "yyyy-MM-dd")));
    }
}
