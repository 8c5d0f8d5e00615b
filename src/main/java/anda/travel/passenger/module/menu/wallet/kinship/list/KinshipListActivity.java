/*
 * Shows the family account list screen. It builds its Dagger component in onCreate and lets
 * KinshipListPresenter fetch data and call back showList and showNotice. User taps open the
 * detail, bind, recharge or help pages. The balance is loaded once at creation and whenever a
 * RefreshEvent of type 101 arrives, while the list is reloaded on every onResume and on
 * swipe-to-refresh, and the presenter's subscriptions are released in onStop.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list;

import anda.travel.passenger.R;
import anda.travel.passenger.constant.H5Type;
import anda.travel.passenger.event.RefreshEvent;
import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindActivity;
import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailActivity;
import anda.travel.passenger.module.menu.wallet.kinship.list.di.DaggerKinshipListComponent;
import anda.travel.passenger.module.menu.wallet.kinship.list.di.KinshipListModule;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.passenger.module.vo.KinshipVO;
import anda.travel.passenger.util.protocol.ProtocolManager;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import javax.inject.Inject;

public class KinshipListActivity extends BaseActivity implements KinshipListContract.View2 {

    @BindView(R.id.head_view)
    HeadView mHeadView;

    @BindView(R.id.rec_list)
    RecyclerView mRecList;

    @BindView(R.id.ll_noice)
    LinearLayout mLlNoice;

    @BindView(R.id.img_close)
    ImageView mImgClose;

    @BindView(R.id.tv_notice)
    TextView mTvNotice;

    @BindView(R.id.tv_why)
    TextView mTvWhy;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.swipeView)
    SwipeRefreshLayout swipeView;

    /**
     * Created in onCreate with an empty list; the presenter replaces its contents through
     * showList.
     */
    KinshipAdapter adapter;

    /**
     * Null until inject runs in onCreate, so nothing may touch it earlier.
     */
    @Inject
    KinshipListPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, KinshipListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinship_list);
        ButterKnife.bind(this);
        AppComponent appComponent = Application.getAppComponent();
        KinshipListModule module = new KinshipListModule(this);
        // Injection must come before presenter.init and before any listener that can call the
        // presenter.
        DaggerKinshipListComponent.builder().appComponent(appComponent)
                .kinshipListModule(module).build().inject(this);

        adapter = new KinshipAdapter(this);
        adapter.setEmptyView(mTvEmpty);
        // A tap anywhere on a row's lay_item opens the detail page for that row's item.
        adapter.setOnItemClickListener(R.id.lay_item, this::onItemClick);
        mRecList.setAdapter(adapter);

        mHeadView.setOnRightClickListener(this::goBind);
        // init only loads the balance; the list itself is first loaded by subscribe in onResume.
        presenter.init();

        swipeView.setOnRefreshListener(this::refreshData);
    }

    private void onItemClick(int position, View view, KinshipVO vo) {
        KinshipDetailActivity.start(KinshipListActivity.this, vo);
    }

    private void goBind() {
        KinshipBindActivity.start(this);
    }

    private void refreshData() {
        presenter.loadKinships();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so the list is reloaded after any page opened
        // from here closes.
        presenter.subscribe();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    /**
     * 充值页关闭后 (RefreshEvent 101) 按服务端的余额重新判断提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.type == 101) {
            presenter.loadBalance();
        }
    }

    @OnClick({R.id.img_close, R.id.tv_notice, R.id.tv_why})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                //关闭余额不足提示
                mLlNoice.setVisibility(View.GONE);
                break;
            case R.id.tv_notice:
                RechargeActivity.start(this);
                // The notice is hidden before the recharge outcome is known; the balance check
                // that follows a type 101 event may show it again.
                mLlNoice.setVisibility(View.GONE);
                break;
            case R.id.tv_why:
                // Without loaded protocol info the tap does nothing.
                if (null != ProtocolManager.getInstance().getProtocolInfo()){
                    H5Activity.start(this, H5Type.ABOUT_FAMILYACOUNT,
                            ProtocolManager.getInstance().getProtocolInfo().getFamilyAccountUrl());
                }
                break;
        }
    }

    @Override
    public void showNotice(boolean show) {
        // Driven by the presenter's balance check, so the close and recharge taps hide the notice
        // only until the next check.
        mLlNoice.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showList(List<KinshipVO> list) {
        // The spinner stops on every result, including errors, which arrive as null and leave the
        // rows already shown untouched.
        swipeView.setRefreshing(false);
        if (null == list) {
            return;
        }
        adapter.setAll(list);
    }
}
