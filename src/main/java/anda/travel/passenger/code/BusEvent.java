/*
 * Adds no fields; only the one-value and two-value BaseCode constructors are available.
 */
package anda.travel.passenger.code;

/**
 * 亲情账户事件
 */
public class BusEvent extends BaseCode {
    public BusEvent(int type, Object obj1) {
        super(type, obj1);
    }

    public BusEvent(int type, Object obj1, Object obj2) {
        super(type, obj1, obj2);
    }
}
