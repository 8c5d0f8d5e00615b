/*
 * Lets the user request a verification code for a phone number and log in with it through
 * UserRepository. Both requests are RxJava calls scheduled with RxSchedulers.applySchedulers and
 * kept in one CompositeSubscription. Any failure shows a toast: the server's message for a
 * RequestError, otherwise a generic network error.
 */
package anda.travel.passenger.module.login;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.login.protocol.ProtocolActivity;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import rx.subscriptions.CompositeSubscription;

/**
 * 验证码登录：成功后保存登录信息，通知长连接登录，返回上一页
 */
public class LoginActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Holds both requests; cleared in onDestroy, so no callback reaches the finished activity.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private UserRepository userRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Taken from the app component in onCreate, so it is null before that.
        userRepository = Application.getAppComponent().userRepository();
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_protocol, R.id.tv_login})
    public void onViewClicked(View view) {
        // The phone number is trimmed and read before the switch, so both the code and login
        // buttons check the same value.
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Only the length is checked: exactly 11 characters, so a 10-character input is
                // rejected and no request is sent.
                if (phone.length() != 11) {
                    showToast(R.string.login_phone_error);
                    return;
                }
                subscriptions.add(userRepository.sendCode(phone)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(s -> showToast(R.string.login_code_sent), this::showError));
                break;
            case R.id.tv_protocol:
                ProtocolActivity.start(this);
                break;
            case R.id.tv_login:
                String code = etCode.getText().toString().trim();
                // Login also needs a non-empty trimmed code.
                if (phone.length() != 11 || TextUtils.isEmpty(code)) {
                    showToast(R.string.login_input_error);
                    return;
                }
                subscriptions.add(userRepository.login(phone, code)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(passenger -> {
                            EventBus.getDefault().post(new StatusCode(1));
                            // The page closes only on success; on error it stays open and shows a
                            // toast.
                            finish();
                        }, this::showError));
                break;
        }
    }

    private void showError(Throwable e) {
        // Failures that are not RequestError, such as connection exceptions, fall back to the
        // generic network text.
        showToast(e instanceof RequestError ? ((RequestError) e).getMsg() : getString(R.string.network_error));
    }
}
