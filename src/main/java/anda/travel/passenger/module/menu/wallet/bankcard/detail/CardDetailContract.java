/*
 * Pairs the card detail view and its presenter. The presenter stores the card and performs the
 * unbind, and the view renders the card and is told the uuid of the card that was unbound.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.module.vo.BankCardVO;

public interface CardDetailContract {

    interface View2 extends BaseView<Presenter> {

        void showCard(BankCardVO card);

        void showUnbindSuccess(String uuid);
    }

    interface Presenter extends MvpPresenter {

        void setCard(BankCardVO card);

        BankCardVO getCard();

        void unbindCard();
    }

}
