/*
 * Contract for the order detail screen. The View renders order, driver, fare, payment and rating
 * data that is pushed to it, and the Presenter exposes the user actions and loads that produce
 * that data. The view gets its presenter through BaseView, and results reach the screen only
 * through View callbacks, so each Presenter action is answered by one or more show or on methods.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.base.BaseCallback;
import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.order.detail.OrderDetailState;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.DriverCarVO;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;

import android.content.Context;

import java.util.List;

/**
 * 订单详情页
 */
public interface OrderDetailContract {

    interface View extends BaseView<Presenter> {

        /**
         * Takes one of the four OrderDetailState values and decides which part of the screen
         * applies.
         */
        void showState(OrderDetailState state);

        /**
         * 未派司机时为 null
         */
        void showDriver(DriverCarVO driver);

        void showOrder(OrderVO order);

        /**
         * 司机到上车点(行程中到终点)的路线距离(米)与时间(秒)
         */
        void showCarDistance(float distance, long duration);

        /**
         * 司机已等待的时间(毫秒)与超时等待费
         */
        void showWaiting(int waitTime, double beyondWaitFare);

        void showFare(double fare);

        void refresh();

        Context getContext();

        void openChat(String orderUuid);

        void onOrderCanceled();

        void showCashPay(CashPayEntity cashPay);

        /**
         * @param isCouponList false 时为车型列表
         */
        void showCoupons(List list, boolean isCouponList);

        void showFamilyPay(String result);

        void showWechatPay(WechatEntity wechat);

        void showTags(List<TagVO> tags);

        /**
         * Carries the same three values that submitComment takes: score, tags and note.
         */
        void onCommentSuccess(int score, String tags, String note);

        /**
         * payType is a plain string of the same kind submitPayment receives; the CostVO coupon
         * amount may be null.
         */
        void showCost(CostVO cost, String payType);

        void onCouponUsed();
    }

    interface Presenter {

        void loadOrder();

        void showCarPanel();

        void openDriverChat();

        void callPolice();

        void cancelOrder(String cancelUuid);

        void payByCard();

        void loadCoupons();

        void loadFamilyPay(String familyAccountUuid);

        void loadWechatPay(String cardUuid);

        void loadTags();

        void onDriverChanged(String sign);

        void submitComment(int score, String tags, String note);

        void submitPayment(String couponUuid, String accountUuid, String payType);

        void loadRealPoints(String orderUuid, LocationVO origin, LocationVO dest);

        /**
         * Results go to the callback the caller supplies, not to a View method as with the other
         * actions.
         */
        void loadDrivers(BaseCallback baseCallback);

        void applyCoupon(String couponUuid, String couponDetailUuid);

        void loadCarTypes();
    }
}
