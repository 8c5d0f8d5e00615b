/*
 * MVP contract for the bank card list: the presenter loads the cards, and the view receives them
 * through showCards as a list of BankCardVO.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.module.vo.BankCardVO;

import java.util.List;

/** 银行卡 列表契约 */
public interface CardListContract {

    interface View2 extends BaseView<Presenter> {

        /**
         * 显示银行卡
         *
         * @param cards 卡列表
         */
        void showCards(List<BankCardVO> cards);
    }

    interface Presenter extends MvpPresenter {

        /** 加载银行卡 */
        void loadCards();
    }
}
