/*
 * Shows an AirportFragment, built from the BusinessEntity passed in the launching Intent, inside
 * the select-city layout, and forwards back presses to it.
 */
package anda.travel.passenger.module.airport;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.BusinessEntity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class AirportActivity extends BaseActivity {
    AirportFragment fragment;

    public static void start(Context context, BusinessEntity businessEntity) {
        Intent starter = new Intent(context, AirportActivity.class);
        // This key must match the one read back in onCreate.
        starter.putExtra("CURRENT_BUSINESS_ENTITY", businessEntity);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // When Android restores saved fragments during super.onCreate, onAttachFragment sets the
        // field first, so this check stops a second fragment being added.
        if (fragment == null) {
            fragment = AirportFragment.newInstance((BusinessEntity) getIntent().getSerializableExtra("CURRENT_BUSINESS_ENTITY"));
            addFragment(R.id.fragment_container, fragment);
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof AirportFragment) {
            this.fragment = (AirportFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fragment is told only after the default back handling has run.
        fragment.onBackPressed();
    }
}
