/*
 * Shows the activity list from the coupon repository, obtained from the app component, in a
 * vertical RecyclerView that reuses the message adapter. Tapping a row opens the message detail
 * page for that row's entity. The list loads once in onCreate, and the empty view is shown only
 * when the loaded list is empty.
 */
package anda.travel.passenger.module.activitycenter;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.message.adapter.MessageAdapter;
import anda.travel.passenger.module.menu.message.messagedetail.MessageDetailActivity;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 活动中心：服务端的活动与消息，点一行看详情
 */
public class ActCenterActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_center);
        RecyclerView recList = findViewById(R.id.rec_list);
        View empty = findViewById(R.id.tv_empty);
        MessageAdapter adapter = new MessageAdapter(this);
        adapter.setOnItemClickListener((position, view, entity) -> MessageDetailActivity.start(this, entity));
        recList.setLayoutManager(new LinearLayoutManager(this));
        recList.setAdapter(adapter);
        // Loaded once per onCreate with no refresh. On error only a toast is shown: the adapter
        // keeps whatever it had and the empty view keeps its layout visibility.
        Application.getAppComponent().couponRepository().getActivities()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    adapter.setAll(list);
                    empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> showToast(R.string.network_error));
    }
}
