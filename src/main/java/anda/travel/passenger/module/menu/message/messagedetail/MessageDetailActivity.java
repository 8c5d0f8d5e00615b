/*
 * Opens the message detail screen for one ActivityCenterEntity. start packs the entity into the
 * launching Intent, and onCreate passes it to a MessageDetailFragment placed in
 * fragment_container.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.ActivityCenterEntity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 消息详情
 */

public class MessageDetailActivity extends BaseActivity {

    MessageDetailFragment fragment;

    /**
     * The entity travels as an extra under the same key the fragment uses for its own arguments.
     */
    public static void start(Context context, ActivityCenterEntity entity) {
        Intent starter = new Intent(context, MessageDetailActivity.class);
        starter.putExtra("KEY_PASSENGER_ENTITY", entity);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // On a fresh launch the field is null, so a new fragment is added. When the activity is
        // recreated, super.onCreate reattaches the saved fragment and onAttachFragment fills the
        // field first, so no second copy is added.
        if (fragment == null) {
            fragment = MessageDetailFragment.newInstance((ActivityCenterEntity) getIntent().getSerializableExtra(
                    "KEY_PASSENGER_ENTITY"));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Keeps the field pointing at whichever detail fragment the manager attaches.
        if (fragment instanceof MessageDetailFragment) {
            this.fragment = (MessageDetailFragment) fragment;
        }
    }
}
