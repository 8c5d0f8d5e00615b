package anda.travel.passenger.module.home.menu;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.module.menu.wallet.coupon.CouponActivity;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑菜单：应用名，及没有其他入口的页面的入口
 */
public class MenuFragment extends BaseFragment {

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        rootView.findViewById(R.id.tv_menu_coupon).setOnClickListener(v -> CouponActivity.start(getContext()));
        rootView.findViewById(R.id.tv_menu_kinship).setOnClickListener(v -> KinshipListActivity.start(getContext()));
        return rootView;
    }
}
