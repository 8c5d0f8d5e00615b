/*
 * Defines integer request type constants and carries one code plus an optional tag and message by
 * forwarding each constructor to BaseCode.
 */
package anda.travel.passenger.code;

/**
 * 请求码
 */
public class RequestCode extends BaseCode {
    public static final int TYPE_1=1;
    public static final int TYPE_100=100;
    public static final int TYPE_101111=101111;
    public static final int TYPE_101121=101121;

    public RequestCode(int code) {
        super(code);
    }

    public RequestCode(int code, Object tag) {
        super(code, tag);
    }

    public RequestCode(int code, Object tag, Object msg) {
        super(code, tag, msg);
    }
}
