/*
 * Carries a failed envelope's code, message and data so a subscriber can branch on the code.
 * Extending IOException lets an OkHttp interceptor throw it directly.
 */
package anda.travel.network;

import java.io.IOException;

/**
 * 失败应答（returnCode 不是 RequestBean.SUCCESS），经 Observable 的 onError 送达；data 为 JSON 文本。
 */
public class RequestError extends IOException {

    private final int returnCode;
    private final String msg;
    private final String data;

    public RequestError(int returnCode, String msg, String data) {
        // Example: code 500 with msg "x" gives the exception message "500: x".
        super(returnCode + ": " + msg);
        this.returnCode = returnCode;
        this.msg = msg;
        this.data = data;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
