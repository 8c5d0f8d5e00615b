/*
 * Each constructor chains to the one taking one fewer value, so type is always set and any value
 * not given stays null. The fields are public and mutable, so receivers read them directly.
 */
package anda.travel.passenger.code;

/**
 * EventBus消息基类: 类型加最多三个附带值
 */
public class BaseCode {
    public int type;
    public Object obj1;
    public Object obj2;
    public Object obj3;

    public BaseCode(int type) {
        this.type = type;
    }

    public BaseCode(int type, Object obj1) {
        this(type);
        this.obj1 = obj1;
    }

    public BaseCode(int type, Object obj1, Object obj2) {
        this(type, obj1);
        this.obj2 = obj2;
    }

    public BaseCode(int type, Object obj1, Object obj2, Object obj3) {
        this(type, obj1, obj2);
        this.obj3 = obj3;
    }
}
