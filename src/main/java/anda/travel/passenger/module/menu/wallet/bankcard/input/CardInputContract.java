/*
 * Pairs the bank card input screen with its presenter: the presenter takes the typed number, and
 * the view is told to open binding with the card that was found.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.module.vo.BankCardVO;

//+输入银行卡信息前的Contract
public interface CardInputContract {

    //+绑定view
    interface View2 extends BaseView<Presenter> {

        //跳转到绑定银行卡页面
        //param bankCardVO    BankCardVO 银行对象
        //param bankCardNumber 银行卡号码

        void startBindActivity(BankCardVO bankCardVO, String bankCardNumber);
    }

    interface Presenter extends MvpPresenter {

        void bindCard(String bankCardNumber);
    }
}
