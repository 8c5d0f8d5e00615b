/*
 * Pairs the verification screen with its presenter: the view exposes a single success callback
 * carrying a result string, and the presenter offers code sending plus a submit that chooses the
 * request.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.module.vo.BankCardPayVO;

/** 银行卡短信验证契约：绑卡确认、银行卡充值或银行卡支付订单 */
public interface CardCodeContract {

    interface View2 extends BaseView<Presenter> {

        /** 验证通过：卡已绑定、已充值，或订单支付结果（"1" 已支付） */
        void onVerified(String result);
    }

    interface Presenter extends MvpPresenter {

        /** 向银行预留手机号发送验证码 */
        void sendCode(String cardUuid);

        /** 提交验证码：pay 有订单时支付订单，没有金额时确认绑卡，有金额时以该卡充值 */
        void submit(BankCardPayVO pay, String code);
    }
}
