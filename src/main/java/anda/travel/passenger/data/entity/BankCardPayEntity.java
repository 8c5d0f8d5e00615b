/*
 * Bean pairing a card uuid with a mobile number, both plain strings with getters and setters.
 */
package anda.travel.passenger.data.entity;

/**
 * 银行卡支付方式的卡信息
 */
public class BankCardPayEntity {

    private String uuid;
    private String mobile;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
