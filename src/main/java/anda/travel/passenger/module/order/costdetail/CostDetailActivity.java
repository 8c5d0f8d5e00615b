/*
 * Fetches the fare for the coupon passed in the intent and lists it as plain text rows in ll_list.
 * It adds one row per cost item, then a coupon-discount row when the fare carries one, then the
 * total, always in that order. A failed request shows only a network-error toast and leaves the
 * list empty.
 */
package anda.travel.passenger.module.order.costdetail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.CostItemEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.PriceUtils;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 费用明细: 订单的各费用项、所用优惠券与合计
 */
public class CostDetailActivity extends BaseActivity {

    public static void start(Context context, String busiUuid, String orderUuid, String couponUuid) {
        context.startActivity(new Intent(context, CostDetailActivity.class)
                .putExtra("orderUuid", orderUuid).putExtra("couponUuid", couponUuid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((HeadView) findViewById(R.id.head_view)).setTitle(R.string.cost_detail_title);
        Application.getAppComponent().orderRepository().getFare(getIntent().getStringExtra("couponUuid"), null, null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showFare, e -> showToast(R.string.network_error));
    }

    private void showFare(FareEntity fare) {
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_list);
        // A null item list skips straight to the coupon and total rows; the total row is always
        // added.
        if (fare.getCostItemBean() != null) {
            for (CostItemEntity item : fare.getCostItemBean()) {
                addRow(list, getString(R.string.cost_detail_item, item.getName(), PriceUtils.formatPrice(item.getFare())));
            }
        }
        // The check is against null, so a zero amount still gets a row; only an absent value hides
        // it.
        if (fare.getCouponMoney() != null) {
            addRow(list, getString(R.string.cost_detail_coupon, PriceUtils.formatPrice(fare.getCouponMoney())));
        }
        addRow(list, getString(R.string.cost_detail_total, PriceUtils.formatPrice(fare.getTotalFare())));
    }

    /**
     * Static and package-private, so it needs only the target list. Padding values are raw pixels,
     * not dp.
     */
    static void addRow(LinearLayout list, String text) {
        TextView row = new TextView(list.getContext());
        row.setPadding(32, 24, 32, 24);
        row.setText(text);
        list.addView(row);
    }
}
