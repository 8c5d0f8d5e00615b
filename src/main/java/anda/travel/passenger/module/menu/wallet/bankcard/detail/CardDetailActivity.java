/*
 * Screen that shows one bound bank card and lets the user unbind it. start puts a BankCardVO under
 * the "data" extra. onCreate binds the views, injects the presenter through
 * DaggerCardDetailComponent and passes the card to presenter.setCard, which calls back into
 * showCard. The presenter subscribes in onResume and unsubscribes in onStop. After a confirmed
 * unbind succeeds, the presenter calls showUnbindSuccess, which posts an EventBus MessageEvent and
 * closes the screen.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.code.MessageEvent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.injection.CardDetailModule;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.injection.DaggerCardDetailComponent;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.SideTextView;
import anda.travel.view.base.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

public class CardDetailActivity extends BaseActivity implements CardDetailContract.View2 {

    @javax.inject.Inject
    CardDetailPresenter presenter;


    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_card)
    SideTextView mTvCard;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_limit)
    SideTextView mTvLimit;

    /**
     * Set on the first gain of window focus. Until then showCard skips the number and limit rows,
     * and that first focus triggers one full redraw from the presenter's card.
     */
    boolean focusHandled;

    public static void start(Context context, BankCardVO data) {
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);

        ButterKnife.bind(this);

        DaggerCardDetailComponent.builder()
                .applicationComponent(Application.getAppComponent())
                .cardDetailModule(new CardDetailModule(this))
                .build()
                .inject(this);

        // This must run after inject, because presenter is null before it. Here setCard calls
        // showCard while focusHandled is still false, so only the title, logo and bank name are
        // filled.
        presenter.setCard((BankCardVO) getIntent().getSerializableExtra("data"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs once per activity instance, because focusHandled stays true after the first
        // focus and later focus changes are ignored.
        if (hasFocus && !focusHandled) {
            focusHandled = true;
            showCard(presenter.getCard());
        }
    }

    @OnClick(R.id.tv_next)
    public void onClick() {
        // The left button only closes the dialog. The right button closes it and then starts the
        // unbind request.
        new ConfirmDialog(this, null, "确定要取消绑定吗？", "取消", "确定")
                .setLeftListener(Dialog::dismiss)
                .setRightListener(dialog -> onConfirmUnbind(dialog))
                .show();
    }

    private void onConfirmUnbind(BaseDialog dialog) {
        dialog.dismiss();
        presenter.unbindCard();
    }

    @Override
    public void showCard(BankCardVO card) {
        // A missing "data" extra arrives here as null and leaves the views unchanged.
        if (card == null) return;

        /**
         * 是否是信用卡
         */
        mHeadView.setTitle(card.getCardType() == 1 ?
                R.string.card_title_detail_credit : R.string.card_title_detail_debit);
        Glide.with(this)
                .load(card.getBankLogoUrl())
                .placeholder(R.drawable.xingyongka_moren)
                .into(mImgLogo);
        mTvBank.setText(card.getBankName());

        // On the call from onCreate this returns early. The number and limit rows are filled only
        // on the call made from onWindowFocusChanged.
        if (!focusHandled) return;
        mTvCard.setContent(getResources().getString(R.string.card_tag_number), card.getDisplayCardNum());
        // The limit's string form is followed by the 元 suffix.
        mTvLimit.setContent(getResources().getString(R.string.card_tag_limit), card.getCardLimit() + "元");
    }

    @Override
    public void showUnbindSuccess(String uuid) {
        // Posts the unbound card's uuid on the default EventBus before finishing, so listeners can
        // react after this screen closes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(2, uuid));
        finish();
    }
}
