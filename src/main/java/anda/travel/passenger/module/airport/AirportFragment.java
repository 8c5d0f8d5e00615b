package anda.travel.passenger.module.airport;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.BusinessEntity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 接送机页面: 显示所选业务线 (接送机地址选择随选址页面加入)
 */
public class AirportFragment extends BaseFragment {
    private static final String KEY_BUSINESS = "CURRENT_BUSINESS_ENTITY";

    public static AirportFragment newInstance(BusinessEntity business) {
        AirportFragment fragment = new AirportFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_BUSINESS, business);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_airport, container, false);
        BusinessEntity business = (BusinessEntity) getArguments().getSerializable(KEY_BUSINESS);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(business == null ? "" : business.getLabel());
        return rootView;
    }

    public void onBackPressed() {
    }
}
