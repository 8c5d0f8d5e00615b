/*
 * Loads the user's coupons (page 1) and lists each one as a plain text row with its name and
 * formatted money. The row whose uuid matches the uuid passed in is marked as selected. Tapping a
 * row returns that uuid under EXTRA_COUPON_UUID with RESULT_OK and closes the screen; leaving
 * without a tap sets no result. The caller reads the pick in onActivityResult by matching
 * REQUEST_CODE.
 */
package anda.travel.passenger.module.menu.wallet.coupon.selectcoupon;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.PriceUtils;
import anda.travel.utils.RxSchedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 选择优惠券: 列出可用优惠券, 选中的 uuid 作为结果 (EXTRA_COUPON_UUID) 返回打开它的页面
 */
public class SelectCouponActivity extends BaseActivity {

    public static final int REQUEST_CODE = 901;
    public static final String EXTRA_COUPON_UUID = "couponUuid";

    public static void start(Context context, String busiUuid, String orderUuid, String couponUuid) {
        Intent intent = new Intent(context, SelectCouponActivity.class).putExtra(EXTRA_COUPON_UUID, couponUuid);
        // A result can come back only when started from an Activity. From any other Context the
        // screen opens with plain startActivity, so a pick is delivered nowhere.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        ((HeadView) findViewById(R.id.head_view)).setTitle(R.string.select_coupon_title);
        Application.getAppComponent().userRepository().getCoupons(1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showCoupons, e -> showToast(R.string.network_error));
    }

    private void showCoupons(List coupons) {
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_list);
        findViewById(R.id.tv_empty).setVisibility(coupons == null || coupons.isEmpty() ? View.VISIBLE : View.GONE);
        // A null list is swapped for an empty one, so the loop runs zero times; the empty hint
        // above covers both null and empty. Each item is cast to JSONObject, so the list must hold
        // fastjson objects.
        for (Object item : coupons == null ? new java.util.ArrayList<>() : coupons) {
            JSONObject coupon = (JSONObject) item;
            TextView row = new TextView(this);
            row.setPadding(32, 24, 32, 24);
            row.setText(getString(R.string.select_coupon_row, coupon.getString("name"), PriceUtils.formatPrice(coupon.getDoubleValue("money"))));
            // Compares the coupon's uuid with the passed uuid, so each coupon must carry a uuid. A
            // null passed uuid matches no row.
            row.setSelected(coupon.getString("uuid").equals(getIntent().getStringExtra(EXTRA_COUPON_UUID)));
            row.setOnClickListener(v -> {
                // The result reuses the input's extra key, so the caller reads it back with
                // EXTRA_COUPON_UUID.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_COUPON_UUID, coupon.getString("uuid")));
                finish();
            });
            list.addView(row);
        }
    }
}
