/*
 * Payment methods an order can use, including cash, which PayMethod lacks.
 */
package anda.travel.passenger.common;

/**
 * 支付方式
 */
public enum PayType {
    KINSHIP_PAY, BALANCE_PAY, WECHAT_PAY, ALI_PAY, BANK_PAY, CASH_PAY
}
