/*
 * Callbacks the recharge presenter uses to update the page: the amount tiers and pay types to
 * show, the pay parameters to hand to WeChat or Alipay, clearing the custom amount, the loading
 * view through BaseView, and the final success after the server check.
 */
package anda.travel.passenger.module.wallet.recharge.contract;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.RechargeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.vo.BankCardVO;

import java.util.List;

/**
 * 充值页
 */
public interface RechargeView extends BaseView<Object> {

    void onDataLoaded();

    /** 服务端的充值档位 */
    void showAmounts(List<RechargeEntity> list);

    /**
     * Called when a preset tier is chosen, so the custom amount and the tier never both count.
     */
    void clearInput();

    /**
     * Called only after the server check that follows a PayEvent succeeds.
     */
    void onRechargeSuccess();

    void onCodeReceived(int result);

    void showBankCards(List<BankCardVO> bankCards);

    void onNoBankCard();

    void closePage();

    /** 服务端的支付方式 */
    void showPayTypes(List<PayTypeEntity> list);

    /** 以服务端给的支付串调起支付宝 */
    void showAlipay(String orderInfo);

    /** 以服务端给的支付参数调起微信 */
    void showWechatPay(WechatEntity wechat);
}
