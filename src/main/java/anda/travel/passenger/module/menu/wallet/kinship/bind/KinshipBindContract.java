package anda.travel.passenger.module.menu.wallet.kinship.bind;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;

/**
 * Pairs the bind screen with its presenter: the view needs only a success callback, and the
 * presenter takes the mobile number and name to bind.
 */
public interface KinshipBindContract {

    interface View2 extends BaseView<Presenter> {
        void onBindSuccess();
    }

    interface Presenter extends MvpPresenter {
        void bind(String mobile, String name);
    }
}
