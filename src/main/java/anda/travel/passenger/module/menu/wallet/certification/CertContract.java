/*
 * Pairs the certification presenter with its view: the view calls certify, and the presenter calls
 * onRealNameSuccess when certification succeeds.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;

public interface CertContract {

    interface CertPresenterContract extends MvpPresenter {
        /**
         * 实名认证
         */
        void certify();
    }

    interface CertView extends BaseView<CertPresenterContract> {

        /**
         * 实名认证成功
         */
        void onRealNameSuccess();
    }
}
