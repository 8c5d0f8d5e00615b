package anda.travel.passenger.module.menu.wallet.recharge;

import anda.travel.passenger.common.BaseActivity;

import android.content.Context;
import android.content.Intent;

/**
 * Placeholder so the family-account banner compiles; the recharge screen replaces it.
 */
public class RechargeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }
}
