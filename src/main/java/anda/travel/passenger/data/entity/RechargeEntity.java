/*
 * Bean for a recharge option holding a uuid, a title, four float amounts or rates and a status
 * code. The fields can be filled either through the full constructor or one setter at a time, and
 * nothing here derives one value from another.
 */
package anda.travel.passenger.data.entity;

/**
 * 充值档位（moneyRchg 充值金额，moneyGift 赠送金额）
 */
public class RechargeEntity {

    private String uuid;
    private String title;
    /**
     * The amounts are floats, which carry only about 7 significant digits, so a value such as
     * 100.1 is held approximately rather than exactly.
     */
    private float moneyRchg;
    private float moneyGift;
    /**
     * giftRate and giftCoupon are independent of moneyGift, and nothing here computes one from
     * another.
     */
    private float giftRate;
    private float giftCoupon;
    /**
     * status is a primitive int with no codes defined in this class, so it reads 0 when unset.
     */
    private int status;

    /**
     * The no-arg constructor coexists with the full one, because declaring any constructor removes
     * Java's implicit default.
     */
    public RechargeEntity() {
    }

    /**
     * Arguments are assigned in declaration order. Because all four amounts are floats, passing
     * moneyRchg and moneyGift in swapped positions still compiles and silently stores them
     * reversed.
     */
    public RechargeEntity(String uuid, String title, float moneyRchg, float moneyGift,
                          float giftRate, float giftCoupon, int status) {
        this.uuid = uuid;
        this.title = title;
        this.moneyRchg = moneyRchg;
        this.moneyGift = moneyGift;
        this.giftRate = giftRate;
        this.giftCoupon = giftCoupon;
        this.status = status;
    }

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public float getMoneyRchg() { return moneyRchg; }
    public void setMoneyRchg(float moneyRchg) { this.moneyRchg = moneyRchg; }
    public float getMoneyGift() { return moneyGift; }
    public void setMoneyGift(float moneyGift) { this.moneyGift = moneyGift; }
    public float getGiftRate() { return giftRate; }
    public void setGiftRate(float giftRate) { this.giftRate = giftRate; }
    public float getGiftCoupon() { return giftCoupon; }
    public void setGiftCoupon(float giftCoupon) { this.giftCoupon = giftCoupon; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
