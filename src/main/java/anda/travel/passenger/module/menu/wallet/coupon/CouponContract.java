/*
 * Pairs the coupon list view with its presenter. The presenter answers refresh by pushing a full
 * first page through showCoupons, and answers loadMore by pushing each extra page through
 * appendCoupons.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.module.vo.CouponVO;

import java.util.List;

public interface CouponContract {
    interface View2 extends BaseView<CouponContract.Presenter> {
        void showCoupons(List<CouponVO> list);

        void appendCoupons(List<CouponVO> list);
    }

    interface Presenter extends MvpPresenter {

        void refresh();

        void loadMore();
    }
}
