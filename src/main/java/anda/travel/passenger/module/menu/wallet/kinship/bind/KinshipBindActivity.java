/*
 * Screen for binding a kinship account: the user enters a phone number and a name. Each tap on the
 * bind button passes both, trimmed, to the injected presenter. The presenter answers through
 * onBindSuccess, which shows a toast and closes the screen. Injection must finish in onCreate
 * before any tap can happen, because the click handler uses presenter.
 */
package anda.travel.passenger.module.menu.wallet.kinship.bind;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.kinship.bind.di.DaggerKinshipBindComponent;
import anda.travel.passenger.module.menu.wallet.kinship.bind.di.KinshipBindModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/**
 * 绑定亲情账户：输入对方手机号与称呼，成功后回到列表（列表在 onResume 重新加载）
 */
public class KinshipBindActivity extends BaseActivity implements KinshipBindContract.View2 {

    /**
     * Set by KinshipBindActivityMembersInjector during onCreate and null until then.
     */
    KinshipBindPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, KinshipBindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinship_bind);
        DaggerKinshipBindComponent.builder()
                .setApplicationComponent(Application.getAppComponent())
                .setKinshipBindModule(new KinshipBindModule(this))
                .build().inject(this);
        EditText editPhone = findViewById(R.id.edit_phone);
        EditText editName = findViewById(R.id.edit_name);
        findViewById(R.id.tv_bind).setOnClickListener(v -> presenter.bind(
                editPhone.getText().toString().trim(), editName.getText().toString().trim()));
    }

    @Override
    public void onBindSuccess() {
        showToast(R.string.kinship_bind_success);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the presenter's subscriptions in onStop means a bind still running when the
        // screen leaves the foreground never reports back to it.
        presenter.unsubscribe();
    }
}
