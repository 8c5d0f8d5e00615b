/*
 * Bean holding an amount as a String, so no numeric parsing happens here.
 */
package anda.travel.passenger.data.entity;

/**
 * 银行卡支付订单: 应付金额 (元)
 */
public class CashPayEntity {
    private String amount;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
}
