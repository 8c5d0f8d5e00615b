package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 订单详情（暂只显示订单号，完整页面在后续接入）
 */
public class OrderDetailActivity extends BaseActivity {

    private static final String ORDER_UUID = "ORDER_UUID";

    public static void start(Context context, String orderUuid) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_UUID, orderUuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setFitsSystemWindows(true);
        text.setText(getString(R.string.order_detail_title) + "\n" + getIntent().getStringExtra(ORDER_UUID));
        setContentView(text);
    }
}
