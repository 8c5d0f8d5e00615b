/*
 * Shows coupons in a pull-to-refresh list and forwards the refresh and load-more gestures to
 * CouponPresenter. onAttach builds the Dagger component that injects the presenter, onCreateView
 * binds the views and sets up the adapter and listeners, and onResume and onPause start and stop
 * the presenter. The presenter answers through showCoupons, which replaces the list or shows the
 * empty panel. It also answers through appendCoupons, which adds a page, or, when the page is
 * empty, shows a footer and marks the list as having no more pages.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.module.activitycenter.ActCenterActivity;
import anda.travel.passenger.module.menu.custom.CustomActivity;
import anda.travel.passenger.module.menu.wallet.coupon.adapter.CouponAdapter;
import anda.travel.passenger.module.menu.wallet.coupon.redeemcoupon.RedeemCouponActivity;
import anda.travel.passenger.module.vo.CouponVO;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.refreshview.ExRefreshView;
import anda.travel.view.refreshview.RefreshListener;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

/*我的优惠券Fragment中实现mvp页面样式*/
public class CouponFragment extends BaseFragment implements CouponContract.View2 {

    @BindView(R.id.head_view)
    HeadView headView;

    @BindView(R.id.refresh_view)
    ExRefreshView mRefreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_to_activity_center)
    TextView tvToActivityCenter;

    Unbinder unbinder;
    @Inject
    CouponPresenter presenter;
    private CouponAdapter adapter;
    private View footerView;

    public static CouponFragment newInstance() {

        Bundle args = new Bundle();

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
        // Binding must come before initRecyclerView and initListeners, which use the bound
        // mRefreshView and headView. unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initRecyclerView();
        initListeners();
        return rootView;
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {
        //初始化适配器
        adapter = new CouponAdapter(getContext());
        //初始化刷新器
        mRefreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshView.setAdapter(adapter);
        // The footer is inflated once and kept in a field. It is added to the adapter only when a
        // load-more page comes back empty, and removed by the next non-empty showCoupons.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_coupon, mRefreshView, false);
        // The footer's tv_goto button opens the activity center through openActivityCenter.
        footerView.findViewById(R.id.tv_goto).setOnClickListener(this::openActivityCenter);
    }

    /**
     * 跳转到活动中心
     */
    private void openActivityCenter(View view) {
        ActCenterActivity.start(getContext());
    }

    private void initListeners() {
        // A pull-down calls refresh, which reloads page 1. Reaching the end of the list calls
        // loadMore for the page after the current one.
        mRefreshView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // Shows the header's right icon; tapping it opens CustomActivity.
        headView.setRightImageVisibility(true);
        headView.setOnRightClickListener(new HeadView.OnRightClickListener() {
            @Override
            public void onRightClick() {
                CustomActivity.start(getContext());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, so presenter is set before onCreateView and onResume use it.
        // CouponModule carries this fragment as the View2 the presenter reports to.
        DaggerCouponFragmentComponent.builder().appComponent(Application.getAppComponent())
                .couponModule(new CouponModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start and stop are paired with the fragment's resumed lifetime, so each resume calls
        // start again.
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void showCoupons(List<CouponVO> list) {
        // An empty page 1 hides the list and shows llEmpty. The adapter is left untouched in this
        // case, so it keeps its previous rows.
        if (list.size() <= 0) {
            llEmpty.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            adapter.setAll(list);
            // Removes the footer that an earlier empty load-more may have added, so a fresh list
            // starts without it.
            adapter.removeFooterView(footerView);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendCoupons(List<CouponVO> list) {
        // An empty page means paging has ended. The footer that links to the activity center is
        // shown, and the list is marked as having no more pages.
        if (list.size() <= 0) {
            adapter.addFooterView(footerView);
            adapter.notifyDataSetChanged();
            mRefreshView.setNoMore(true);
        } else {
            // A non-empty page clears the loading-more state before its rows are appended after
            // the existing ones.
            mRefreshView.setLoadingMore(false);
            adapter.addAll(list);
        }
    }

    /**
     * tv_to_activity_center opens the same ActCenterActivity as the footer's tv_goto, and
     * ll_redeem_coupon opens RedeemCouponActivity.
     */
    @OnClick({R.id.tv_to_activity_center, R.id.ll_redeem_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_activity_center:
                ActCenterActivity.start(getContext());
                break;
            case R.id.ll_redeem_coupon:
                RedeemCouponActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings when the view is destroyed; the presenter and
        // adapter fields are kept.
        unbinder.unbind();
    }
}
