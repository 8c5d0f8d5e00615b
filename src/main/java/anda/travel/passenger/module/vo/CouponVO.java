/*
 * One row of the user's coupon list, copying name, money and end time from CouponEntity at
 * creation; later changes to the entity are not reflected.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.CouponEntity;

/**
 * 我的优惠券一行
 */
public class CouponVO {

    private String name;
    private double money;
    private long endTime;

    public static CouponVO createFrom(CouponEntity entity) {
        CouponVO vo = new CouponVO();
        vo.name = entity.getName();
        vo.money = entity.getMoney();
        vo.endTime = entity.getEndTime();
        return vo;
    }

    public String getName() { return name; }
    public double getMoney() { return money; }
    public long getEndTime() { return endTime; }
}
