/*
 * Adds no fields; created with a type alone or with one value in obj1.
 */
package anda.travel.passenger.code;

/**
 * 首页界面事件
 */
public class HomeEvent extends BaseCode {
    public HomeEvent(int type) {
        super(type);
    }

    public HomeEvent(int type, Object obj1) {
        super(type, obj1);
    }
}
