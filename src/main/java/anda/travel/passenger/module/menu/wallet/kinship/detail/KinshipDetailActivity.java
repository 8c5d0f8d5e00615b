/*
 * Shows one kinship payment relationship and the orders paid under it. The screen reads a
 * KinshipVO from its launch intent and hands it to an injected KinshipDetailPresenter, which calls
 * back through showKinship, showOrders and close. Orders are reloaded on every resume, and the
 * header's right button opens the edit screen for the current kinship.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.module.menu.wallet.kinship.KinshipFormatter;
import anda.travel.passenger.module.menu.wallet.kinship.detail.injection.DaggerKinshipDetailComponent;
import anda.travel.passenger.module.menu.wallet.kinship.detail.injection.KinshipDetailModule;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditActivity;
import anda.travel.passenger.module.vo.KinshipOrderVO;
import anda.travel.passenger.module.vo.KinshipVO;
import anda.travel.passenger.util.PhoneUtils;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

public class KinshipDetailActivity extends BaseActivity implements KinshipDetailContract.View2 {

    @Inject
    KinshipDetailPresenter presenter;
    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.tv_abbr)
    TextView mTvAbbr;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.lay_item)
    LinearLayout mLayItem;
    @BindView(R.id.rec_list)
    RecyclerView mRecList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    KinshipOrderAdapter adapter;

    /**
     * The extra key "data" must match the one read back in onCreate with getSerializableExtra.
     */
    public static void start(Context context, KinshipVO kinshipVO) {
        Intent intent = new Intent(context, KinshipDetailActivity.class);
        intent.putExtra("data", kinshipVO);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinship_detail);
        // Views are bound before injection and before setKinship, because setKinship calls
        // straight back into showKinship, which writes to the bound text views.
        ButterKnife.bind(this);

        DaggerKinshipDetailComponent.builder()
                .appComponent(Application.getAppComponent())
                .kinshipDetailModule(new KinshipDetailModule(this))
                .build().inject(this);

        mHeadView.setOnRightClickListener(this::openEditScreen);
        adapter = new KinshipOrderAdapter(this);
        // The adapter is given mTvEmpty as its empty view; showOrders separately hides the
        // RecyclerView when there are no orders.
        adapter.setEmptyView(mTvEmpty);
        mRecList.setAdapter(adapter);
        mRecList.setNestedScrollingEnabled(false);
        presenter.setKinship((KinshipVO) getIntent().getSerializableExtra("data"));
    }

    private void openEditScreen() {
        KinshipVO kinship = this.presenter.getKinship();
        // Nothing happens if the presenter has no kinship yet, for example when the intent carried
        // no data.
        if(kinship == null) return;
        KinshipEditActivity.start(this, kinship);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's onStart reloads the order list, so the list is refreshed each time the
        // screen returns to the foreground.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration made in the presenter's setKinship.
        presenter.unregister();
    }

    @Override
    public void showKinship(KinshipVO kinshipVO) {
        if(kinshipVO == null) return;
        String name, phone, tag;
        // Only isPayer == 1 selects the beneficiary's name and phone; every other value, including
        // 0, selects the payer's.
        if(kinshipVO.isPayer == 1) {
            // 我为代付人
            name = kinshipVO.benificiaryName;
            phone = kinshipVO.benificiaryPhone;
            tag = "";
        } else {
            // 我为受益人
            name = kinshipVO.payerName;
            phone = kinshipVO.payerPhone;
            tag = "";
        }

        // The avatar letter is the last character of the shown name, e.g. "Alice" gives "e". A
        // null or empty name leaves a single space.
        char abbr = ' ';
        if(!TextUtils.isEmpty(name)) {
            abbr = name.charAt(name.length()-1);
        }

        mTvAbbr.setText(String.valueOf(abbr));

        mTvInfo.setText(KinshipFormatter.formatInfo(name, PhoneUtils.formatPhone(phone), kinshipVO.times, tag, kinshipVO.money));
    }

    @Override
    public void showOrders(List<KinshipOrderVO> orders) {
        // A null or empty list hides the RecyclerView, and the list is still passed to the adapter
        // either way.
        mRecList.setVisibility(orders != null && orders.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.setAll(orders);
    }

    @Override
    public void close() {
        finish();
    }
}
