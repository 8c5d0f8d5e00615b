/*
 * Bean for a coupon holding a uuid, a name, a money amount and an expiry time, all exposed through
 * plain accessors.
 */
package anda.travel.passenger.data.entity;

/**
 * 优惠券（money 元，endTime 毫秒）
 */
public class CouponEntity {

    private String uuid;
    private String name;
    private double money;
    /**
     * endTime is a primitive long, so a missing value reads as 0 rather than null.
     */
    private long endTime;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}
