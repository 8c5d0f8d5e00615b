/*
 * Holds integer error code constants and wraps one code, with optional extra objects, in a
 * BaseCode instance. Each constructor only forwards its arguments to the matching BaseCode
 * constructor, so how the code and extras are stored is decided there. The constructors accept any
 * int, not only the constants declared here.
 */
package anda.travel.passenger.code;

/**
 * 异常状态码
 */
public class ErrorCode extends BaseCode {
    public static final int CODE_502 = 502;
    public static final int CODE_555 = 555;
    public static final int CODE_666 = 666;
    public static final int CODE_777 = 777;
    public static final int CODE_888 = 888;
    public static final int CODE_9009 = 9009;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_1022 = 1022;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int CODE_120 = 120;

    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_1001 = 1001;
    public static final int CODE_500 = 500;
    public static final int CODE_501 = 501;

    public ErrorCode(int code) {
        super(code);
    }

    public ErrorCode(int code, Object obj) {
        super(code, obj);
    }

    public ErrorCode(int code, Object obj, Object msg) {
        super(code, obj, msg);
    }

    /**
     * This form adds a status object between obj and msg; all three are typed Object, so passing
     * them in the wrong order still compiles.
     */
    public ErrorCode(int code, Object obj, Object status, Object msg) {
        super(code, obj, status, msg);
    }
}
