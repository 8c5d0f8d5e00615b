/*
 * Adds no fields; created with a type alone or with one value in obj1.
 */
package anda.travel.passenger.code;

/**
 * 钱包页面事件
 */
public class MessageEvent extends BaseCode {
    public MessageEvent(int type) {
        super(type);
    }

    public MessageEvent(int type, Object obj1) {
        super(type, obj1);
    }
}
