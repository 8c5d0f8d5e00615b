/*
 * Mutable bean describing a saved bank card, with every field exposed through a plain getter and
 * setter and no validation or derived values.
 */
package anda.travel.passenger.data.entity;

/**
 * 银行卡（cardType 1 信用卡，2 储蓄卡；cardNo 为掩码后的卡号）
 */
public class BankCardEntity {

    private String uuid;
    private String bankName;
    private String bankLogoUrl;
    /**
     * The card number is held exactly as received, because nothing in this class alters or masks
     * it.
     */
    private String cardNo;
    /**
     * A primitive int, so an unset card type reads 0, which matches neither 1 nor 2.
     */
    private int cardType;
    /**
     * The card limit is a double that defaults to 0.0 when absent.
     */
    private double cardLimit;
    private String mobile;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankLogoUrl() { return bankLogoUrl; }
    public void setBankLogoUrl(String bankLogoUrl) { this.bankLogoUrl = bankLogoUrl; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public int getCardType() { return cardType; }
    public void setCardType(int cardType) { this.cardType = cardType; }
    public double getCardLimit() { return cardLimit; }
    public void setCardLimit(double cardLimit) { this.cardLimit = cardLimit; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
