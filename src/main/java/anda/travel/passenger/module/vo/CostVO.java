/*
 * Payment amounts copied from FareEntity: the balance, plus an optional coupon amount with its
 * remark.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.FareEntity;

/**
 * 支付费用
 */
public class CostVO {

    private double balance;
    /**
     * Boxed, so callers must check for null before unboxing.
     */
    private Double couponMoney;
    private String couponRemark;

    public static CostVO createFrom(FareEntity entity) {
        CostVO vo = new CostVO();
        vo.balance = entity.getBalance();
        vo.couponMoney = entity.getCouponMoney();
        vo.couponRemark = entity.getCouponRemark();
        return vo;
    }

    public double getBalance() { return balance; }
    public Double getCouponMoney() { return couponMoney; }
    public String getCouponRemark() { return couponRemark; }
}
