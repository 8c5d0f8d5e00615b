/*
 * Adds no fields. The type names the event, and one value or three values travel in obj1 to obj3.
 */
package anda.travel.passenger.code;

/**
 * 地址选择事件
 */
public class AddressSelectEvent extends BaseCode {
    public AddressSelectEvent(int type, Object obj1) {
        super(type, obj1);
    }

    public AddressSelectEvent(int type, Object obj1, Object obj2, Object obj3) {
        super(type, obj1, obj2, obj3);
    }
}
