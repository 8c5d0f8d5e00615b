/*
 * Payment options for topping up, the same as PayType without cash.
 */
package anda.travel.passenger.constant;

/**
 * 充值页的支付方式
 */
public enum PayMethod {
    KINSHIP_PAY, BALANCE_PAY, WECHAT_PAY, ALI_PAY, BANK_PAY
}
