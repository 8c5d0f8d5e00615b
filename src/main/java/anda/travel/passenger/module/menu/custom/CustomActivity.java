/*
 * A static page: start opens it from any Context, and onCreate only inflates activity_custom, with
 * no data, listeners or state of its own.
 */
package anda.travel.passenger.module.menu.custom;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 客服：标题与一句说明
 */
public class CustomActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
    }
}
