/*
 * Defines integer status constants and wraps a single status code, optionally with a tag and
 * message, by passing the constructor arguments straight to BaseCode.
 */
package anda.travel.passenger.code;

/**
 * 状态码
 */
public class StatusCode extends BaseCode {
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_101 = 101;
    public static final int STATUS_102 = 102;
    public static final int STATUS_201 = 201;
    public static final int STATUS_202 = 202;
    public static final int STATUS_301 = 301;
    public static final int STATUS_900 = 900;
    public static final int STATUS_901 = 901;
    public static final int STATUS_902 = 902;
    public static final int STATUS_1000 = 1000;
    public static final int STATUS_2000 = 2000;
    public static final int STATUS_9000 = 9000;
    public static final int STATUS_9001 = 9001;

    public StatusCode(int code) {
        super(code);
    }

    public StatusCode(int code, Object tag) {
        super(code, tag);
    }

    /**
     * Tag and msg are both typed Object, so the compiler cannot catch them being swapped.
     */
    public StatusCode(int code, Object tag, Object msg) {
        super(code, tag, msg);
    }
}
