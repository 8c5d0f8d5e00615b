package anda.travel.passenger.module.menu.wallet.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 充值 (placeholder until the recharge screen joins)
 */
public class RechargeActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }
}
