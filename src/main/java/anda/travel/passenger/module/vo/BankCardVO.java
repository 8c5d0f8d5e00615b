/*
 * Serializable display form of a bank card built from BankCardEntity. Most fields are copied as
 * they are, and the card limit is formatted once at creation, so the getters do no work.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.BankCardEntity;
import anda.travel.utils.MoneyUtils;

import java.io.Serializable;

/**
 * 银行卡显示对象
 */
public class BankCardVO implements Serializable {

    private String uuid;
    private String bankName;
    private String bankLogoUrl;
    private String displayCardNum;
    private int cardType;
    private String cardLimit;

    public static BankCardVO createFrom(BankCardEntity entity) {
        BankCardVO vo = new BankCardVO();
        vo.uuid = entity.getUuid();
        vo.bankName = entity.getBankName();
        vo.bankLogoUrl = entity.getBankLogoUrl();
        // The card number is copied from getCardNo unchanged; nothing here masks it.
        vo.displayCardNum = entity.getCardNo();
        vo.cardType = entity.getCardType();
        // cardLimit holds MoneyUtils' text form rather than the number, so any arithmetic needs
        // the entity's value.
        vo.cardLimit = MoneyUtils.formatMoney(entity.getCardLimit());
        return vo;
    }

    public String getUuid() { return uuid; }
    public String getBankName() { return bankName; }
    public String getBankLogoUrl() { return bankLogoUrl; }
    public String getDisplayCardNum() { return displayCardNum; }
    public int getCardType() { return cardType; }
    public String getCardLimit() { return cardLimit; }
}
