/*
 * Adds no fields; only the type is set, so obj1 to obj3 stay null.
 */
package anda.travel.passenger.code;

/**
 * 支付结果事件
 */
public class PayEvent extends BaseCode {
    public PayEvent(int type) {
        super(type);
    }
}
