/*
 * Lets the user type a redeem code and sends it, trimmed, to the coupon repository on each tap of
 * the redeem button. On success it shows a toast and closes the screen. On failure it shows the
 * server's message when the error carries one, or else a generic network error. After a failure
 * the screen stays open for another try.
 */
package anda.travel.passenger.module.menu.wallet.coupon.redeemcoupon;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/**
 * 兑换优惠券：输入兑换码，服务端认得的码加一张优惠券
 */
public class RedeemCouponActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RedeemCouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_coupon);
        EditText editCode = findViewById(R.id.edit_code);
        // The code is read at tap time, so the text as it stands when tapped is what gets sent.
        // The repository's result value is ignored; only success or failure matters.
        findViewById(R.id.tv_redeem).setOnClickListener(v -> Application.getAppComponent().couponRepository()
                .redeemCoupon(editCode.getText().toString().trim())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(s -> onRedeemed(), this::onRedeemError));
    }

    private void onRedeemed() {
        showToast(R.string.coupon_redeem_success);
        finish();
    }

    private void onRedeemError(Throwable e) {
        // Only a RequestError with a non-null message is shown as given. Any other throwable, or a
        // RequestError without a message, falls back to the generic text.
        if (e instanceof RequestError && ((RequestError) e).getMsg() != null) {
            showToast(((RequestError) e).getMsg());
        } else {
            showToast(R.string.network_error);
        }
    }
}
