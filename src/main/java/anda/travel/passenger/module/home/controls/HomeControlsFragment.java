/*
 * Home top bar. It holds a menu button and one tab for each business open in the located district.
 * loadBusinesses takes the located address, maps its adCode to district businesses through
 * AppConfig and stores them back into the config. showBusinesses then builds the tabs and selects
 * one. select() records the business in HomeUIManager and posts HomeEvent 2 so the home screen
 * swaps its panel. The menu button calls HomeUIManager.goBack.
 */
package anda.travel.passenger.module.home.controls;

import anda.travel.passenger.R;
import anda.travel.passenger.code.HomeEvent;
import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.config.AppConfig;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.RxSchedulers;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import rx.Subscription;

/**
 * 首页顶栏：菜单按钮，以及当前定位所在区域开通的业务，一个业务一个标签
 */
public class HomeControlsFragment extends BaseFragment {

    @BindView(R.id.ll_business_tabs)
    LinearLayout llBusinessTabs;

    private Subscription subscription;
    /**
     * The tab chosen last; select() ignores a repeat of the same object.
     */
    private BusinessEntity selected;

    public static HomeControlsFragment newInstance() {
        return new HomeControlsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_controls, container, false);
        ButterKnife.bind(this, rootView);
        loadBusinesses();
        return rootView;
    }

    private void loadBusinesses() {
        AppComponent component = Application.getAppComponent();
        AppConfig appConfig = component.appConfig();
        // setDistricts sits before the scheduler compose, so the config is stored before the list
        // reaches showBusinesses. An IOException shows the network-error toast, and any other
        // failure shows the locate-error toast.
        subscription = component.getAppLocalDataSource().getLocatedAddress()
                .flatMap(address -> appConfig.getDistricts(address.getAdCode()))
                .doOnNext(appConfig::setDistricts)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showBusinesses,
                        e -> showToast(e instanceof IOException ? R.string.network_error : R.string.locate_error));
    }

    /**
     * 每个业务一个标签，选中默认业务，没有默认时选第一个
     */
    private void showBusinesses(List<BusinessEntity> businesses) {
        llBusinessTabs.removeAllViews();
        BusinessEntity first = null;
        for (BusinessEntity business : businesses) {
            TextView tab = new TextView(getContext());
            tab.setText(business.getLabel());
            // The tag holds the entity, so select() can mark the matching tab by reference.
            tab.setTag(business);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.text_business_tab));
            // Converts 16 dp to pixels for the current screen density.
            int padding = DensityUtils.dp2px(getContext(), 16);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> select(business));
            llBusinessTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The first business is kept unless a later one is default and the kept one is not.
            // For example, [A, B(default), C(default)] keeps A, then switches to B, and keeps B
            // because B is already default.
            if (first == null || (business.isDefault() && !first.isDefault())) {
                first = business;
            }
        }
        if (first != null) {
            select(first);
        }
    }

    /**
     * 切换业务：记到 HomeUIManager，再通知首页换面板（HomeEvent 2）
     */
    private void select(BusinessEntity business) {
        // The check compares references, so tapping the current tab posts no event. New entities
        // from a reload count as a change.
        if (business == selected) {
            return;
        }
        selected = business;
        for (int i = 0; i < llBusinessTabs.getChildCount(); i++) {
            // Only the tab whose tag is this exact object is marked selected.
            llBusinessTabs.getChildAt(i).setSelected(llBusinessTabs.getChildAt(i).getTag() == business);
        }
        // The manager is updated before the event is posted, so handlers that read it see the new
        // business.
        Application.getAppComponent().homeUIManager().setBusiness(business);
        EventBus.getDefault().post(new HomeEvent(2, business));
    }

    /**
     * 首页打开侧边菜单, 确认页返回首页 (HomeUIManager.goBack)
     */
    @OnClick(R.id.tv_menu)
    void onMenuClick() {
        Application.getAppComponent().homeUIManager().goBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription is null if onCreateView never ran.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
