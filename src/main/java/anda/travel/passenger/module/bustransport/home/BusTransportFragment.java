package anda.travel.passenger.module.bustransport.home;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页巴士业务面板
 */
public class BusTransportFragment extends BaseFragment {

    public static BusTransportFragment newInstance() {
        return new BusTransportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bus_transport, container, false);
        return rootView;
    }
}
