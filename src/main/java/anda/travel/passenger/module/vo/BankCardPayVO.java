package anda.travel.passenger.module.vo;

import java.io.Serializable;

/**
 * 银行卡短信验证：卡、金额（为空时是绑卡验证）、银行预留手机号
 */
public class BankCardPayVO implements Serializable {

    private final String cardUuid;
    private final String amount;
    private final String mobile;

    public BankCardPayVO(String cardUuid, String amount, String mobile) {
        this.cardUuid = cardUuid;
        this.amount = amount;
        this.mobile = mobile;
    }

    public String getCardUuid() { return cardUuid; }
    public String getAmount() { return amount; }
    public String getMobile() { return mobile; }
}
