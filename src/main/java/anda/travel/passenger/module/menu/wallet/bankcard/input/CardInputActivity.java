/*
 * Lets the passenger type a bank card number and go on to bind it. The text watcher set up in
 * onCreate keeps the clear icon and the Next button in step with the input. Next hands the number
 * without spaces to CardInputPresenter, which looks the card up and, on success, calls back
 * startBindActivity to open CardBindActivity. The view fields are bound and the presenter is
 * injected in onCreate before any of this can run. A MessageEvent of type 1 closes the screen when
 * it is delivered.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.R;
import anda.travel.passenger.code.MessageEvent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.bind.CardBindActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.di.CardInputModule;
import anda.travel.passenger.module.menu.wallet.bankcard.input.di.DaggerCardInputComponent;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.BankCardNumEditText;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

//+编辑银行卡表单页面
public class CardInputActivity extends BaseActivity implements CardInputContract.View2 {
    //==============================================================================================
    // 表单输入框 [编辑]
    //==============================================================================================
    @BindView(R.id.edit_number)
    BankCardNumEditText mEditNumber;
    //==============================================================================================
    //==============================================================================================
    // 一块布局 [布局]
    //==============================================================================================
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    //==============================================================================================
    //==============================================================================================
    // 清除按钮 [按钮]
    //==============================================================================================
    @BindView(R.id.imgClose)
    ImageView mImgClose;
    //==============================================================================================
    // 头部显示
    //==============================================================================================
    @BindView(R.id.head_view)
    HeadView mHeadView;
    //==============================================================================================
    // 下一步 [按钮]
    //==============================================================================================
    @BindView(R.id.tv_next)
    TextView mTvNext;
    //==============================================================================================
    // 声明控制层
    //==============================================================================================
    @Inject
    CardInputPresenter presenter;
    //==============================================================================================
    //==============================================================================================
    // 静态跳转 [启动器]
    //==============================================================================================
    // context Activity上下文
    //==============================================================================================
    public static void start(Context context) {
        // No extras are added, so the screen reads nothing from its intent.
        Intent intent = new Intent(context, CardInputActivity.class);
        context.startActivity(intent);
    }
    //==============================================================================================
    //==============================================================================================
    // 初始化 [创建]
    //==============================================================================================
    // savedInstanceState 保存状态
    //==============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids in it;
        // binding earlier would leave the view fields null.
        setContentView(R.layout.activity_card_input);
        ButterKnife.bind(this);
        // Builds the input component with a module that wraps this activity as the View2, then
        // fills dataManager, the ApiManager and presenter. This must finish before a tap on Next,
        // since onClick calls presenter.bindCard.
        DaggerCardInputComponent.builder()
                .setAppComponent(Application.getAppComponent())
                .setModule(new CardInputModule(this))
                .build()
                .inject(this);

        // Runs after binding because it uses mEditNumber and, inside the callbacks, mImgClose and
        // mTvNext.
        mEditNumber.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does any work; the other two callbacks are required by
            // TextWatcher and are left empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon for any content, even a single space; INVISIBLE rather than
                // GONE keeps the icon's space in the layout.
                mImgClose.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);

                // The length is taken without spaces, so any spaces shown in the field do not
                // count.
                String ss = mEditNumber.getTextWithoutSpace();
                // Next is enabled only at 16 or 19 characters: "1234 5678 9012 3456" gives 16 and
                // enables it, while 17 or 18 disables it again. The state changes only when the
                // text changes, so before any typing it is whatever the layout set.
                mTvNext.setEnabled(ss.length() == 16 || ss.length() == 19);
            }
        });
    }
    //==============================================================================================
    //==============================================================================================
    // 事件接收 [监听]
    //==============================================================================================
    // event 事件对象
    //==============================================================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Type 1 finishes this screen; every other type is ignored here.
        if (event.type == 1) {
            finish();
        }
    }
    //==============================================================================================
    //==============================================================================================
    // 点击处理 [点击]
    //==============================================================================================
    //v View视图对象
    //==============================================================================================
    @OnClick({R.id.imgClose, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the editable fires afterTextChanged, which hides the clear icon and
            // disables Next.
            case R.id.imgClose:
                //清除输入内容
                mEditNumber.getEditableText().clear();
                break;
            case R.id.tv_next:
                // Spaces are already removed here, and trim drops any leading or trailing
                // whitespace that is left; the presenter still checks for an empty string.
                String bankCardNumber = mEditNumber.getTextWithoutSpace();
                bankCardNumber = bankCardNumber.trim();
                // The call returns at once; the result arrives later through startBindActivity or
                // through the presenter's error handling.
                presenter.bindCard(bankCardNumber);
                break;
        }
    }
    //==============================================================================================
    //==============================================================================================
    // 绑定银行卡 [跳转]
    //==============================================================================================
    // bankCardVO 银行卡对象
    // number     银行卡号
    //==============================================================================================
    @Override
    public void startBindActivity(BankCardVO bankCardVO, String number) {
        // Called by CardInputPresenter after a successful lookup, with the card it found and the
        // number the user typed. This activity does not finish itself here; it stays open unless a
        // type 1 MessageEvent closes it.
        CardBindActivity.start(this, bankCardVO, number);
    }
    //==============================================================================================
}
