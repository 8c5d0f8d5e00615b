/*
 * Lets the user pick an address: a search box, the located city, home and company shortcuts, and a
 * list of results with sub-addresses. show() stacks the page over view_base, and onAttach injects
 * the presenter before onCreateView wires the views and calls presenter.subscribe(). Each edit of
 * the box goes through search(), which asks the presenter for keyword results or for the city's
 * history. The presenter answers through the view methods at the bottom of the class. Every pick
 * goes to presenter.saveCommonAddress, and setSelectedAddress later closes the page. A home or
 * company shortcut that is not set opens a second copy of this page whose target fragment is this
 * one, so the saved address comes back here.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.constant.AddressType;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.ApiManager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 选择地址：搜索框、所在城市、家和公司（已登录时）、搜索结果与子地址
 */
public class SelectAddressFragment extends BaseFragment implements AddressSelectContract.AddressSelectView {

    /**
     * Bundle keys that show() writes and onCreateView reads back; the two sides must stay in step.
     */
    private static final String KEY_ADDRESS_TYPE = "ADDRESS_TYPE";
    private static final String KEY_BUSINESS = "BUSINESS";
    private static final String KEY_AIRPORTS = "AIRPORTS";

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Holds the home and company shortcuts; it is visible only when the user is logged in.
     */
    @BindView(R.id.ll_common)
    View llCommon;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.tv_placeholder)
    TextView tvPlaceholder;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;

    /**
     * Set in onAttach through DaggerSelectAddressComponent, before onCreateView uses it.
     */
    @Inject
    SelectAddressPresenter presenter;
    @Inject
    UserRepository dataRepository;
    @Inject
    ApiManager settings;

    /**
     * Read from the arguments. ORIGIN picks the origin hint, and HOME or COMPANY decides which
     * label on the target page setSelectedAddress updates.
     */
    private AddressType addressType;
    /**
     * Null until the presenter calls showLocatedCity; while it is null, an empty search loads no
     * history.
     */
    private String city;
    /**
     * Null means unset, so a tap opens a page to set it instead of choosing it.
     */
    private AddressVO homeAddress;
    private AddressVO companyAddress;
    private AddressSelectAdapter adapter;

    /**
     * 全屏盖在首页之上；返回键或选定地址后出栈
     */
    public static void show(FragmentActivity activity, AddressType type) {
        // Business and airports are stored as null, so the presenter gets no airport context.
        show(activity, type, null, null);
    }

    /**
     * 接送机 (AIRPORT_CITY_*): 选定上车点时连同业务与机场发出
     */
    public static void show(FragmentActivity activity, AddressType type, BusinessEntity business, ArrayList<AirportEntity> airports) {
        SelectAddressFragment fragment = new SelectAddressFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ADDRESS_TYPE, type);
        args.putSerializable(KEY_BUSINESS, business);
        args.putSerializable(KEY_AIRPORTS, airports);
        fragment.setArguments(args);
        // The page is added rather than replaced, so the page beneath keeps its views. The
        // back-stack entry lets popBackStack remove just this page.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.view_base, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to happen here, before onCreateView reads presenter and dataRepository.
        DaggerSelectAddressComponent.builder().setAppComponent(Application.getAppComponent())
                .setSelectAddressModule(new SelectAddressModule(this)).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_address, container, false);
        ButterKnife.bind(this, rootView);
        addressType = (AddressType) getArguments().getSerializable(KEY_ADDRESS_TYPE);
        // Only ORIGIN gets the origin hint; every other type, including HOME and COMPANY, gets the
        // destination hint.
        etSearch.setHint(addressType == AddressType.ORIGIN ? R.string.address_origin_hint : R.string.address_dest_hint);
        llCommon.setVisibility(dataRepository.isLoggedIn() ? View.VISIBLE : View.GONE);
        // Both shortcuts start as "unset" until the presenter reports saved addresses.
        showHomeAddress(null);
        showCompanyAddress(null);
        adapter = new AddressSelectAdapter(getContext());
        // List taps and sub-address taps both end in choose(), so every pick takes the same save
        // path.
        adapter.setOnItemClickListener((position, view, address) -> choose(address));
        adapter.setSubAddressClickListener(this::choose);
        rvAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAddress.setAdapter(adapter);
        // afterTextChanged fires on every edit, so each keystroke starts a new search.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        // Both values are null unless the page was opened through the four-argument show with a
        // business.
        presenter.setAirportContext((BusinessEntity) getArguments().getSerializable(KEY_BUSINESS),
                (ArrayList<AirportEntity>) getArguments().getSerializable(KEY_AIRPORTS));
        // Subscribing comes last because presenter callbacks touch the views and adapter set up
        // above.
        presenter.subscribe();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe in onCreateView, so no callback reaches views that are gone.
        presenter.unsubscribe();
    }

    /**
     * 无关键字时列出所在城市附近的地点
     */
    private void search(String keyword) {
        // 历史地址随关键字结果显示, 清空历史也在那里
        tvClearHistory.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        // The keyword is already trimmed, so a box holding only spaces counts as empty and shows
        // history.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.searchKeyword(keyword);
        } else {
            // Clearing first keeps stale keyword results off the screen while history loads, or
            // when there is no city yet.
            clearSearchResults();
            // With no city yet, nothing loads; showLocatedCity runs search("") again once the city
            // arrives.
            if (city != null) {
                presenter.searchHistory(city);
            }
        }
    }

    private void choose(AddressVO address) {
        // The page does not close here; it closes in setSelectedAddress once the presenter has
        // saved the address.
        presenter.saveCommonAddress(addressType, address);
    }

    /**
     * 已设置时选它, 未设置时打开本页设置家
     */
    @OnClick(R.id.tv_home)
    void onHomeClick() {
        if (homeAddress != null) {
            choose(homeAddress);
        } else {
            showForCommon(AddressType.HOME);
        }
    }

    @OnClick(R.id.tv_company)
    void onCompanyClick() {
        if (companyAddress != null) {
            choose(companyAddress);
        } else {
            showForCommon(AddressType.COMPANY);
        }
    }

    /**
     * 设置家或公司的一页, 存好后告诉本页
     */
    private void showForCommon(AddressType type) {
        // show() only queues the transaction, so executePendingTransactions runs it at once and
        // findFragmentById then returns the new page on view_base. Setting this page as its target
        // lets setSelectedAddress update the shortcut here.
        show(getActivity(), type);
        getFragmentManager().executePendingTransactions();
        getFragmentManager().findFragmentById(R.id.view_base).setTargetFragment(this, 0);
    }

    @OnClick(R.id.tv_clear_history)
    void onClearHistoryClick() {
        // After clearing, the current text is searched again so the list reflects the cleared
        // history.
        presenter.clearAddresses();
        search(etSearch.getText().toString().trim());
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        // Pops the top back-stack entry, which is this page.
        getFragmentManager().popBackStack();
    }

    @Override
    public void showLocatedCity(String city, boolean isNewCity) {
        // Results are refreshed only when the box is empty, so a city update never replaces
        // results for a typed keyword.
        this.city = city;
        tvCity.setText(city);
        if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            search("");
        }
    }

    @Override
    public void showHomeAddress(AddressVO address) {
        homeAddress = address;
        // The label is filled with the title, or with the "unset" text when the address is null;
        // the same rule applies to the company label below.
        tvHome.setText(getString(R.string.address_home, address == null ? getString(R.string.address_unset) : address.getTitle()));
    }

    @Override
    public void showCompanyAddress(AddressVO address) {
        companyAddress = address;
        tvCompany.setText(getString(R.string.address_company, address == null ? getString(R.string.address_unset) : address.getTitle()));
    }

    @Override
    public void showSearchResults(List<AddressVO> results) {
        // An empty result list shows the placeholder, and any other list hides it.
        adapter.setData(results);
        if (results.isEmpty()) {
            showPlaceholder();
        } else {
            tvPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearSearchResults() {
        // The placeholder is hidden because an empty list here means no search, not a search
        // without matches.
        adapter.setData(new ArrayList<>());
        tvPlaceholder.setVisibility(View.GONE);
    }

    /**
     * 地址已保存：关闭本页，首页面板按新地址重新载入
     */
    @Override
    public void setSelectedAddress(AddressVO address) {
        // A target is set only when showForCommon opened this page. Then a HOME page updates the
        // opener's home label and a COMPANY page its company label; every other type skips this
        // step.
        if (getTargetFragment() instanceof SelectAddressFragment) {
            if (addressType == AddressType.HOME) {
                ((SelectAddressFragment) getTargetFragment()).showHomeAddress(address);
            } else if (addressType == AddressType.COMPANY) {
                ((SelectAddressFragment) getTargetFragment()).showCompanyAddress(address);
            }
        }
        // This page is popped first, and then the host activity, if it is a BaseActivity,
        // refreshes.
        getFragmentManager().popBackStack();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).refreshUI();
        }
    }

    @Override
    public AddressType getAddressType() {
        return addressType;
    }

    @Override
    public void showPlaceholder() {
        tvPlaceholder.setVisibility(View.VISIBLE);
    }
}
