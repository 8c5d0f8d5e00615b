/*
 * Hosts RechargeFragment inside fragment_container.
 */
package anda.travel.passenger.module.menu.wallet.recharge;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.wallet.recharge.RechargeFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 充值：页面内容为 RechargeFragment
 */
public class RechargeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // The fragment is added only on first creation. After a recreation with saved state the
        // system restores the existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.fragment_container, RechargeFragment.newInstance());
        }
    }
}
