/*
 * Airport transfer page for one business line. It shows the business label, loads that business's
 * airports and lists their names. Tapping origin or destination opens SelectAddressFragment with
 * an AIRPORT_CITY type, the business and the loaded airports. Picks come back as
 * AddressSelectEvent on the EventBus: 200 sets the origin, 300 the destination and 100 the city
 * label. Once both origin and destination are set, the activity finishes. Registration on the bus
 * and the airport subscription both start in onCreateView and end in onDestroyView.
 */
package anda.travel.passenger.module.airport;

import anda.travel.passenger.R;
import anda.travel.passenger.code.AddressSelectEvent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.constant.AddressType;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.module.address.selectaddress.SelectAddressFragment;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.RxSchedulers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 接送机页面: 业务线与其城市的机场; 上车点与目的地经选址页选定 (AddressSelectEvent 200/100/300),
 * 两者都选定后回到首页, 首页按存下的起终点进入确认页
 */
public class AirportFragment extends BaseFragment {
    /**
     * Bundle key shared by newInstance and onCreateView.
     */
    private static final String KEY_BUSINESS = "CURRENT_BUSINESS_ENTITY";

    private BusinessEntity business;
    /**
     * Null until the airport load succeeds, so an earlier tap passes null airports to the address
     * page.
     */
    private ArrayList<AirportEntity> airports;
    private Subscription subscription;
    /**
     * Both flags are only ever set to true here, so a second origin or destination pick does not
     * reset them.
     */
    private boolean hasOrigin;
    private boolean hasDest;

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
        business = (BusinessEntity) getArguments().getSerializable(KEY_BUSINESS);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(business == null ? "" : business.getLabel());
        rootView.findViewById(R.id.tv_origin).setOnClickListener(v -> select(AddressType.AIRPORT_CITY_ORIGIN));
        rootView.findViewById(R.id.tv_dest).setOnClickListener(v -> select(AddressType.AIRPORT_CITY_DEST));
        // Registered before any pick can be made, so no AddressSelectEvent is missed; unregistered
        // in onDestroyView.
        EventBus.getDefault().register(this);
        if (business != null) {
            subscription = Application.getAppComponent().getAppLocalDataSource().getAirports(business.getUuid())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::showAirports, e -> showToast(R.string.network_error));
        }
        return rootView;
    }

    private void showAirports(ArrayList<AirportEntity> airports) {
        this.airports = airports;
        LinearLayout list = rootView.findViewById(R.id.ll_airports);
        // Clearing first means a second delivery replaces the list instead of appending to it.
        list.removeAllViews();
        for (AirportEntity airport : airports) {
            TextView item = new TextView(getContext());
            item.setText(airport.getName());
            list.addView(item);
        }
    }

    private void select(AddressType type) {
        SelectAddressFragment.show(getActivity(), type, business, airports);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressSelected(AddressSelectEvent event) {
        // The payload depends on the code. 200 and 300 carry an AddressVO in obj1, and 100 carries
        // a CityEntity in obj2. Any other code is ignored.
        switch (event.type) {
            case 200:
                hasOrigin = true;
                ((TextView) rootView.findViewById(R.id.tv_origin)).setText(((AddressVO) event.obj1).getTitle());
                break;
            case 100:
                ((TextView) rootView.findViewById(R.id.tv_city)).setText(((CityEntity) event.obj2).getCityName());
                break;
            case 300:
                hasDest = true;
                ((TextView) rootView.findViewById(R.id.tv_dest)).setText(((AddressVO) event.obj1).getTitle());
                break;
            default:
        }
        // Checked after every event. For example, origin (200) and then destination (300) finishes
        // the activity on the second event, while a city event (100) never counts toward it.
        if (hasOrigin && hasDest) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The subscription exists only when a business was present in onCreateView.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void onBackPressed() {
    }
}
