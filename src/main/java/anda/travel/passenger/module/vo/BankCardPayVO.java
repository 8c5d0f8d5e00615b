/*
 * Immutable, serializable holder for a bank card SMS verification request, with all four values
 * fixed at construction.
 */
package anda.travel.passenger.module.vo;

import java.io.Serializable;

/**
 * 银行卡短信验证：卡、金额（为空时是绑卡验证）、银行预留手机号；支付订单时还有订单 uuid
 */
public class BankCardPayVO implements Serializable {

    /**
     * The fields are final, so changing any value needs a new object.
     */
    private final String cardUuid;
    private final String amount;
    private final String mobile;
    private final String orderUuid;

    public BankCardPayVO(String cardUuid, String amount, String mobile) {
        // Leaves orderUuid null, the case the class comment gives for checks that are not tied to
        // an order.
        this(cardUuid, amount, mobile, null);
    }

    public BankCardPayVO(String cardUuid, String amount, String mobile, String orderUuid) {
        this.cardUuid = cardUuid;
        this.amount = amount;
        this.mobile = mobile;
        this.orderUuid = orderUuid;
    }

    public String getCardUuid() { return cardUuid; }
    public String getAmount() { return amount; }
    public String getMobile() { return mobile; }
    public String getOrderUuid() { return orderUuid; }
}
