/*
 * Presenter for the detail screen: it keeps the injected view, does no work on subscribe and
 * leaves unsubscribe to BasePresenter. BasePresenter also receives an ApiManager after
 * construction.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.coupon.CouponRepository;

public class MessageDetailPresenter extends BasePresenter implements MessageDetailContract.PresenterContract {

    private MessageDetailContract.ViewContract view;

    @javax.inject.Inject
    public MessageDetailPresenter(MessageDetailContract.ViewContract view, CouponRepository couponRepository) {
        this.view = view;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    @Override
    public void subscribe() {

    }


}
