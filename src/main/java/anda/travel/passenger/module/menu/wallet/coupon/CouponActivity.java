/*
 * Hosts the coupon list screen. start launches it, onCreate sets the layout and adds a
 * CouponFragment to fragment_container, and onAttachFragment records whichever CouponFragment gets
 * attached.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class CouponActivity extends BaseActivity {
    CouponFragment fragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // When the activity is recreated, super.onCreate restores the earlier CouponFragment and
        // onAttachFragment sets this field first, so this check avoids adding a second copy.
        if (fragment == null) {
            fragment = CouponFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Only CouponFragment instances are kept; any other fragment attached to this activity is
        // ignored.
        if (fragment instanceof CouponFragment) {
            this.fragment = (CouponFragment) fragment;
        }
    }
}
