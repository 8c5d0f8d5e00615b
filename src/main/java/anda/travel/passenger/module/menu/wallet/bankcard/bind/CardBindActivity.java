/*
 * Collects the cardholder's name, ID number and bank-reserved mobile for a card number chosen
 * earlier, and asks UserRepository to bind the card. The intent carries the BankCardVO under
 * "data" and the card number under "number", and onCreate reads both before showing the bank name.
 * A successful bind emits an id that, together with the entered mobile, opens CardCodeActivity for
 * SMS verification. This page stays in the back stack until a type-1 MessageEvent closes it.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.bind;

import anda.travel.passenger.R;
import anda.travel.passenger.code.MessageEvent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.vo.BankCardPayVO;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.network.RequestError;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定银行卡：持卡人姓名、身份证号、银行预留手机号，提交后进入短信验证
 */
public class CardBindActivity extends BaseActivity {

    private String number;

    public static void start(Context context, BankCardVO card, String number) {
        Intent intent = new Intent(context, CardBindActivity.class);
        intent.putExtra("data", card);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bind);
        BankCardVO card = (BankCardVO) getIntent().getSerializableExtra("data");
        // Kept in a field because bind sends it again as the card number.
        number = getIntent().getStringExtra("number");
        ((TextView) findViewById(R.id.tv_bank)).setText(card.getBankName() + "  " + number);
        findViewById(R.id.tv_next).setOnClickListener(v -> bind());
    }

    private void bind() {
        // Read once and reused both in the request and as the mobile shown on the verification
        // page.
        String mobile = text(R.id.edit_phone);
        Application.getAppComponent().userRepository()
                .bindBankCard(number, text(R.id.edit_name), text(R.id.edit_number), mobile)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(uuid -> CardCodeActivity.start(this, new BankCardPayVO(uuid, null, mobile)),
                        e -> showToast(e instanceof RequestError ? ((RequestError) e).getMsg() : getString(R.string.network_error)));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // CardCodeActivity posts type 1 after a bind is confirmed, which closes this page as well.
        if (event.type == 1) {
            finish();
        }
    }
}
