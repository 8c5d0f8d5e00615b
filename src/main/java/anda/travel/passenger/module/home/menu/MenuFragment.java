/*
 * Side menu with entries for bank cards, real-name certification, coupons and family accounts.
 * Every entry goes through open(), which starts the page only for a logged-in user and otherwise
 * starts login. The certification entry first fetches passenger info from the server and passes
 * the name to CertActivity.
 */
package anda.travel.passenger.module.home.menu;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListActivity;
import anda.travel.passenger.module.menu.wallet.certification.CertActivity;
import anda.travel.passenger.module.menu.wallet.coupon.CouponActivity;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity;
import anda.travel.utils.RxSchedulers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑菜单：应用名与各页面入口（未登录时入口先去登录）
 */
public class MenuFragment extends BaseFragment {

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        // Each page start is wrapped in a lambda, so nothing runs until open() has checked the
        // login state.
        rootView.findViewById(R.id.tv_menu_bankcard).setOnClickListener(v -> open(() -> CardListActivity.start(getContext())));
        rootView.findViewById(R.id.tv_menu_cert).setOnClickListener(v -> open(this::openCert));
        rootView.findViewById(R.id.tv_menu_coupon).setOnClickListener(v -> open(() -> CouponActivity.start(getContext())));
        rootView.findViewById(R.id.tv_menu_kinship).setOnClickListener(v -> open(() -> KinshipListActivity.start(getContext())));
        return rootView;
    }

    /** 已登录时打开页面，否则去登录 */
    private void open(Runnable page) {
        // The login state is checked at tap time, so a login made after the menu was built is
        // seen.
        if (Application.getAppComponent().userRepository().isLoggedIn()) {
            page.run();
        } else {
            LoginActivity.start(getContext());
        }
    }

    /** 实名认证页要服务端的真实姓名（绑卡时的持卡人） */
    private void openCert() {
        // CertActivity starts only after the reply arrives. A failed request shows the
        // network-error toast and opens nothing.
        Application.getAppComponent().userRepository().getPassengerInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(user -> CertActivity.start(getContext(), user.getName()), e -> showToast(R.string.network_error));
    }
}
