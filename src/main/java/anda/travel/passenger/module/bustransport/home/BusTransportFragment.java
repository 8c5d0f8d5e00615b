/*
 * Home panel for the bus business, listing the cities that offer bus service. onCreateView loads
 * the cities through getBusCities(1, null) and shows each name as a padded TextView in
 * ll_bus_cities. A load error shows the network-error toast. The subscription is cancelled when
 * the view is destroyed.
 */
package anda.travel.passenger.module.bustransport.home;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.BusCityEntity;
import anda.travel.utils.RxSchedulers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import rx.Subscription;

/**
 * 首页巴士业务面板: 开通巴士的城市
 */
public class BusTransportFragment extends BaseFragment {

    private Subscription subscription;

    public static BusTransportFragment newInstance() {
        return new BusTransportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bus_transport, container, false);
        // The subscription is always assigned here, so onDestroyView can cancel it without a null
        // check.
        subscription = Application.getAppComponent().getAppLocalDataSource().getBusCities(1, null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showCities, e -> showToast(R.string.network_error));
        return rootView;
    }

    private void showCities(List<BusCityEntity> cities) {
        LinearLayout list = rootView.findViewById(R.id.ll_bus_cities);
        // Clears earlier rows so the list holds only the latest result.
        list.removeAllViews();
        for (BusCityEntity city : cities) {
            TextView item = new TextView(getContext());
            item.setText(city.getCityName());
            // setPadding takes pixels, so this is 24 px on each side, not 24 dp.
            item.setPadding(24, 0, 24, 0);
            list.addView(item);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscription.unsubscribe();
    }
}
