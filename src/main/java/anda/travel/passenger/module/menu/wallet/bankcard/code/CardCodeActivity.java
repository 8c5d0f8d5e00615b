/*
 * Verifies an SMS code for a bank card when confirming a newly bound card, recharging with a card,
 * or paying an order by card. The BankCardPayVO from the intent decides which case applies. The
 * presenter sends a code as soon as the page opens and again on each resend tap. submit passes the
 * VO and the typed code, and onVerified reacts to the result and then always closes the page.
 * Order payment results are held back and posted from onDestroy.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code;

import anda.travel.passenger.R;
import anda.travel.passenger.code.MessageEvent;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.code.di.CardCodeModule;
import anda.travel.passenger.module.menu.wallet.bankcard.code.di.DaggerCardCodeComponent;
import anda.travel.passenger.module.vo.BankCardPayVO;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡短信验证：绑卡时确认绑定，充值、支付订单时确认支付
 */
public class CardCodeActivity extends BaseActivity implements CardCodeContract.View2 {

    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.edit_code)
    EditText mEditCode;

    CardCodePresenter presenter;

    BankCardPayVO pay;

    // 订单支付结果, 本页关闭后 (订单页已回到前台) 发给订单页
    Boolean paid;

    public static void start(Context context, BankCardPayVO pay) {
        Intent intent = new Intent(context, CardCodeActivity.class);
        intent.putExtra("data", pay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_code);
        ButterKnife.bind(this);
        // Must run before presenter is touched below, since injection is what sets that field.
        DaggerCardCodeComponent.builder()
                .setAppComponent(Application.getAppComponent())
                .setModule(new CardCodeModule(this))
                .build()
                .inject(this);
        pay = (BankCardPayVO) getIntent().getSerializableExtra("data");
        mTvMobile.setText(getString(R.string.card_code_notice, pay.getMobile()));
        // A code is requested automatically on open, without waiting for the resend button.
        presenter.sendCode(pay.getCardUuid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        // paid stays null unless an order-payment submit succeeded, so bind and recharge post
        // nothing; a result other than "1" still posts false.
        if (paid != null) {
            EventBus.getDefault().post(new StatusCode(1000, pay.getOrderUuid(), paid));
        }
    }

    @OnClick(R.id.tv_send)
    public void onSend() {
        presenter.sendCode(pay.getCardUuid());
    }

    @OnClick(R.id.tv_next)
    public void onNext() {
        presenter.submit(pay, mEditCode.getText().toString().trim());
    }

    @Override
    public void onVerified(String result) {
        // Example: a VO with an order uuid and result "1" stores paid = true; no order and an
        // empty amount means a bind; no order with an amount means a recharge.
        if (pay.getOrderUuid() != null) {
            paid = "1".equals(result);
        } else if (TextUtils.isEmpty(pay.getAmount())) {
            showToast(R.string.card_bind_success);
            // 关闭卡号输入、绑卡与实名认证页面
            EventBus.getDefault().post(new MessageEvent(1));
        } else {
            showToast(R.string.recharge_success);
        }
        finish();
    }
}
