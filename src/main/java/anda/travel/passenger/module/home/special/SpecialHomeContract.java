/*
 * Contract between the special-car home panel and its presenter. SpecialHomeView is what the
 * presenter drives: the home state, the start address and destination hint, car types, estimate or
 * fare, countdown, and order results such as dispatch, rejection and cancellation.
 * SpecialHomeListener is what the view calls. It covers lifecycle hooks, taking user input (tags,
 * time, passenger and count), estimating, booking now or later, placing and cancelling orders, and
 * position updates.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.module.home.HomeState;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.PassengerVO;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页专车面板
 */
public interface SpecialHomeContract {

    interface SpecialHomeView extends BaseView<SpecialHomeListener> {

        /**
         * Takes one of HOME, CONFIRM or WAITING.
         */
        void setHomeState(HomeState state);

        /**
         * The surcharge flag comes with the business whose confirm view is shown.
         */
        void showConfirmView(BusinessEntity business, boolean surcharge);

        void showWaiting(OrderEntity order);

        void showOrderCancelled();

        void onBusinessChanged();

        /**
         * Back key while waiting.
         */
        void onRefresh();

        /**
         * Null when locating failed.
         */
        void showStartAddress(AddressVO address);

        void showAddressLoading(boolean loading);

        /**
         * Null restores the default hint.
         */
        void showDestinationHint(String hint);

        void resetLocationIcon();

        void showSurcharge(boolean surcharge);

        void showExpireTime(long time);

        void showBusinessLabel(boolean surcharge, String label);

        /**
         * Null when nobody else rides.
         */
        void showPassenger(PassengerVO passenger);

        /**
         * Both lists are untyped here, and the implementations decide what the elements are.
         */
        void displayCityList(ArrayList cities, ArrayList<String> tags);

        /**
         * Seconds since the order was placed; 0 stops the display.
         */
        void showCountdown(int seconds);

        /**
         * The list is untyped, so its element type is fixed by the caller.
         */
        void showCarTypes(List carTypes);

        void showEstimateFailed();

        /**
         * A fixed price (isDenominated 2) with its coupon money (0 when none).
         */
        void showEstimate(double total, double coupon, boolean hasSession, String remark, FareEntity fare);

        /**
         * Any other fare; null when the reply has none for the chosen service type.
         */
        void showFare(FareEntity fare);

        void toLogin();

        void showAlert(String message);

        void showOrderDispatched(String orderUuid);

        void showOrderRejected(String orderUuid);

        void showNotice(String orderUuid);

        void hideTip();
    }

    interface SpecialHomeListener extends MvpPresenter {

        void start();

        void onPause();

        void onResume();

        void registerEventBus();

        void notifyMapState();

        void loadCityList();

        void loadDefaultAddress();

        void applyTags(String remark, ArrayList<String> tags);

        void applyTimestamp(long timestamp);

        void applyPassenger(PassengerVO passenger);

        /**
         * The count is an int here, while requestOrderEstimate takes passengerCount as a double.
         */
        void applyPassengerCount(int passengerCount);

        void bookLater();

        void bookNow();

        /**
         * Places the order.
         */
        void placeOrder();

        void refreshEstimate();

        void cancelOrder();

        boolean hasSession();

        void startPositionUpdates(double lng, double lat);

        void loadCarTypes();

        /**
         * distance and duration are passed in by the caller; departTime is a long timestamp, and
         * isSurcharge matches the flag given to showConfirmView.
         */
        void requestOrderEstimate(String businessUuid, double passengerCount, double distance, long duration,
                                  long departTime, boolean isSurcharge);

        void startRoute(Context context, String serviceType);
    }
}
