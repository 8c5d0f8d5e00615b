/*
 * Shows the real-name certification screen and runs certification through CertPresenter. start
 * passes the user's name in the Intent. onCreate inflates and binds the layout, builds the
 * component so presenter is set, and then reads the name. Tapping the certify row opens card input
 * when no name is known; otherwise it asks for confirmation, and confirming calls
 * presenter.certify. The presenter reports back through onRealNameSuccess, which posts an event
 * and closes the screen, and an EventBus message of type 1 also closes it.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.R;
import anda.travel.passenger.code.MessageEvent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.constant.H5Type;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.certification.di.CertModule;
import anda.travel.passenger.module.menu.wallet.certification.di.DaggerCertActivityComponent;
import anda.travel.passenger.util.protocol.ProtocolManager;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.StringUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证界面
 */
public class CertActivity extends BaseActivity implements CertContract.CertView {

    @Inject
    CertPresenter presenter;

    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.tv_why)
    TextView mTvWhy;
    @BindView(R.id.ll_cert)
    LinearLayout mLlCert;
    @BindView(R.id.tv_cert)
    TextView mTvCert;

    /**
     * Null or empty when no usable name was passed; this decides which path the certify row takes.
     */
    String actualName;

    /**
     * The name goes through StringUtils before it is stored under "actualName", so
     * onCreate reads the formatted value.
     */
    public static void start(Context context, String actualName) {
        Intent intent = new Intent(context, CertActivity.class);
        intent.putExtra("actualName", StringUtils.format(actualName));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert);
        // Binding must follow setContentView, because the views have to exist before they can be
        // looked up.
        ButterKnife.bind(this);

        // Injection happens before any click can reach presenter.certify, which would otherwise
        // hit a null field.
        DaggerCertActivityComponent.builder()
                .appComponent(Application.getAppComponent())
                .certModule(new CertModule(this))
                .build()
                .inject(this);

        // Null if the activity was started without this extra.
        actualName = getIntent().getStringExtra("actualName");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only type 1 is handled; every other type is ignored.
        switch (messageEvent.type) {
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ll_cert, R.id.tv_why})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_why:
                // Without protocol info the tap does nothing, so the real-name URL is never read
                // from a null object.
                if (ProtocolManager.getInstance().getProtocolInfo() != null) {
                    H5Activity.start(this, H5Type.REALNAME_AUTHENTICATION, ProtocolManager.getInstance().getProtocolInfo().getRealNameUrl());
                }
                break;
            case R.id.ll_cert:
                // Both null and "" count as empty here, and either one sends the user to card
                // input.
                if (TextUtils.isEmpty(actualName)) {
                    CardInputActivity.start(this);
                } else {
                    showRealNameDialog(actualName);
                }
                break;
        }
    }

    public void showRealNameDialog(String actualName) {
        // The notice string is filled with the name, so the user sees which name will be
        // certified.
        final ConfirmDialog baseDialog = new ConfirmDialog(this, getResources().getString(R.string.cert_title),
                getResources().getString(R.string.cert_dialog_notice, actualName),
                "取消",
                "确定");

        // The right button confirms; the left button only closes the dialog.
        baseDialog
                .setRightListener(this::onDialogConfirmed).setLeftListener(BaseDialog::close);
        // The back key can also dismiss the dialog, which has the same effect as cancelling.
        baseDialog.setCancelable(true);
        baseDialog.show();
    }

    private void onDialogConfirmed(BaseDialog view) {
        // The dialog is dismissed first so it is gone before the presenter shows its loading view.
        view.dismiss();
        presenter.certify();
    }

    @Override
    public void onRealNameSuccess() {
        showToast("实名认证成功");
        // Type 3 tells subscribers that certification succeeded, and then this screen finishes
        // itself.
        EventBus.getDefault().post(new MessageEvent(3));
        finish();
    }
}
