/*
 * Screen that lists the user's bank cards. On create it binds views, injects a CardListPresenter
 * through the Dagger component, and sets up an adapter that uses the empty-text label as its empty
 * view. The presenter reloads cards each time the screen resumes, stops its work on stop, and
 * delivers results through showCards. Tapping a card opens its detail screen. The header's right
 * action starts card entry only while the list is empty, and the explanation link opens a web page
 * once protocol info is available.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.constant.H5Type;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.list.di.CardListModule;
import anda.travel.passenger.module.menu.wallet.bankcard.list.di.DaggerCardListComponent;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.passenger.util.protocol.ProtocolManager;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * 银行卡列表
 */
public class CardListActivity extends BaseActivity implements CardListContract.View2 {

    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.rec_list)
    RecyclerView mRecList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_why)
    TextView mTvWhy;

    public static void start(Context context) {
        Intent intent = new Intent(context, CardListActivity.class);
        context.startActivity(intent);
    }

    @javax.inject.Inject
    CardListPresenter presenter;

    CardListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        ButterKnife.bind(this);

        // Injection must follow ButterKnife.bind and come before any use of the presenter; the
        // module receives this activity as the view the presenter reports to.
        DaggerCardListComponent.builder().appComponent(Application.getAppComponent()).cardListModule(new
                CardListModule(this)).build().inject(this);
        // The right header text stays hidden until showCards makes it visible after a successful
        // load.
        mHeadView.setRightTxtVisibility(false);
        mHeadView.setOnRightClickListener(() -> goToAddCard());

        adapter = new CardListAdapter(this);
        adapter.setEmptyView(mTvEmpty);
        mRecList.setAdapter(adapter);
        adapter.setOnItemClickListener(R.id.lay_item, (position, view, vo) -> onCardItemClick(position, view, vo));
        mTvWhy.setOnClickListener(view -> onAboutClick(view));
    }

    private void goToAddCard() {
        // Only one card is allowed: if any card is already listed, a notice is shown and card
        // entry is not opened.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            showToast(R.string.card_add_notice);
            return;
        }
        CardInputActivity.start(this);
    }

    private void onCardItemClick(int position, View view, BankCardVO vo) {
        CardDetailActivity.start(this, vo);
    }

    private void onAboutClick(View view) {
        // Without protocol info there is no URL to open, so the tap does nothing.
        if (ProtocolManager.getInstance().getProtocolInfo() == null) {
            return;
        }
        H5Activity.start(this, H5Type.ABOUT_BANKCARD, ProtocolManager.getInstance().getProtocolInfo().getBankcardUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing here reloads the list each time the screen comes back to the front, for
        // example after returning from card entry.
        presenter.subscribe();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    @Override
    public void showCards(List<BankCardVO> cards) {
        mHeadView.setRightTxtVisibility(true);
        adapter.setAll(cards);
    }
}
