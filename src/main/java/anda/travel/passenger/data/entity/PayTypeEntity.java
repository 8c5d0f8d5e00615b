/*
 * Bean for one payment method, made of a payType label and a data string, plus a factory that
 * builds a default two-entry list.
 */
package anda.travel.passenger.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式（data 为该方式的附加数据，JSON 数组）
 */
public class PayTypeEntity {

    private String payType;
    private String data;

    /**
     * The no-arg constructor must be declared explicitly, because declaring the one-arg
     * constructor removes Java's implicit default.
     */
    public PayTypeEntity() {
    }

    public PayTypeEntity(String payType) {
        this.payType = payType;
    }

    /**
     * Returns a new ArrayList on each call with the two labels in the order added. data stays null
     * for both entries, and callers may modify the list freely.
     */
    public static List<PayTypeEntity> getDefaultList() {
        List<PayTypeEntity> list = new ArrayList<>();
        list.add(new PayTypeEntity("微信支付"));
        list.add(new PayTypeEntity("支付宝支付"));
        return list;
    }

    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
