/*
 * A BaseCode event carrying a refresh type and one payload object.
 */
package anda.travel.passenger.event;

import anda.travel.passenger.code.BaseCode;

/**
 * 页面刷新事件
 */
public class RefreshEvent extends BaseCode {
    public RefreshEvent(int type, Object obj1) {
        super(type, obj1);
    }
}
