/*
 * Screen for renaming or unbinding one kinship card record passed in through start. onCreate binds
 * the views, builds the injection component that supplies the presenter, and then hands the record
 * to the presenter, which calls back showKinship to fill the fields. The header's right action
 * sends the trimmed name to the presenter, and the unbind text asks for confirmation first. Each
 * success posts a BusEvent and closes the screen.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit;

import anda.travel.passenger.R;
import anda.travel.passenger.code.BusEvent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.kinship.edit.di.DaggerKinshipEditComponent;
import anda.travel.passenger.module.menu.wallet.kinship.edit.di.KinshipEditModule;
import anda.travel.passenger.module.vo.KinshipVO;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.StringUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 亲情卡-修改名字
 */
public class KinshipEditActivity extends BaseActivity implements KinshipEditContract.View2 {

    @javax.inject.Inject
    KinshipEditPresenter presenter;

    @BindView(R.id.head_view)
    HeadView mHeadView;

    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;

    @BindView(R.id.tv_unbind)
    TextView mTvUnbind;

    @BindView(R.id.edit_name)
    EditText mEditName;

    @BindView(R.id.edit_phone)
    EditText mEditPhone;

    /**
     * Set by showKinship. It stays false until a record arrives, so a phone tap before then shows
     * the payforme notice.
     */
    boolean isPayFor;

    /**
     * The record travels as a Serializable extra under the key "data", and onCreate reads it back
     * with the same key and casts it to KinshipVO.
     */
    public static void start(Context context, KinshipVO data){
        Intent intent = new Intent(context, KinshipEditActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinship_edit);
        // Views are bound and the presenter injected before setKinship runs. This order matters
        // because setKinship calls straight back into showKinship, which writes to the edit
        // fields.
        ButterKnife.bind(this);

        DaggerKinshipEditComponent.builder()
                .appComponent(Application.getAppComponent())
                .kinshipEditModule(new KinshipEditModule(this))
                .build().inject(this);

        mHeadView.setOnRightClickListener(this::saveName);
        // TYPE_NULL keeps the phone field from raising the keyboard, and a tap on it shows a
        // notice instead of allowing editing.
        mEditPhone.setInputType(InputType.TYPE_NULL);
        mEditPhone.setOnClickListener(this::onPhoneClicked);

        presenter.setKinship((KinshipVO) getIntent().getSerializableExtra("data"));
    }

    private void saveName() {
        // Input that is empty after trimming, such as "  ", is rejected by the presenter with a
        // hint toast.
        presenter.updateName(mEditName.getEditableText().toString().trim());
    }

    private void onPhoneClicked(View v) {
        showToast(isPayFor ? R.string.kinship_phone_notice_payfor : R.string.kinship_phone_notice_payforme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @OnClick(R.id.tv_unbind)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_unbind:
                showUnbindDialog();
                break;
            default:
        }
    }

    @Override
    public void showKinship(KinshipVO kinship) {
        // A null record leaves the fields empty and isPayFor unchanged.
        if(kinship == null) {
            return;
        }
        String name;
        String phone;
        // 1:帮别人付款
        // 否则:别人帮我付款
        isPayFor = kinship.isPayer == 1;
        // Example: isPayer 1 shows the beneficiary's name and phone, while 0 or any other value
        // shows the payer's.
        if(isPayFor) {
            name = StringUtils.format(kinship.benificiaryName);
            phone = StringUtils.format(kinship.benificiaryPhone);
        } else {
            name = StringUtils.format(kinship.payerName);
            phone = StringUtils.format(kinship.payerPhone);
        }

        mEditName.setText(name);
        mEditPhone.setText(phone);
        // 编辑框定位
        Selection.setSelection(mEditName.getEditableText(), mEditName.length());
    }

    @Override
    public void onSaveSuccess(String uuid, String name) {
        // Event code 2 carries the uuid and the new name, and it is posted before finish closes
        // the screen.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(2, uuid, name));
        finish();
    }

    @Override
    public void showUnbindSuccess(String uuid) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(3, uuid));
        finish();
    }

    @Override
    public void showUnbindDialog() {
        new ConfirmDialog(this, null, "确定要取消绑定吗？", "取消", "确定")
                .setRightListener(this::onUnbindConfirmed)
                .setLeftListener(BaseDialog::close)
                .show();
    }

    private void onUnbindConfirmed(BaseDialog dialog) {
        dialog.dismiss();
        presenter.unbind();
    }

}
