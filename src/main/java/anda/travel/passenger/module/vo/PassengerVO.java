/*
 * Read-only display copy of a passenger. createFrom copies the name, mobile and balance from the
 * entity once, and with no setters, later changes to the entity do not show here.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.PassengerEntity;

/**
 * 乘客显示对象
 */
public class PassengerVO {

    private String name;
    private String mobile;
    private double balance;

    public static PassengerVO createFrom(PassengerEntity entity) {
        PassengerVO vo = new PassengerVO();
        vo.name = entity.getName();
        vo.mobile = entity.getMobile();
        vo.balance = entity.getBalance();
        return vo;
    }

    public String getName() { return name; }
    public String getMobile() { return mobile; }
    public double getBalance() { return balance; }
}
