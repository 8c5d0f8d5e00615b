/*
 * Parses the reply envelope with fastjson into three final fields; ReceivedInterceptor and the
 * response converter both use it on the same text. A missing returnCode reads as 0 through
 * getIntValue, and 0 does not count as success.
 */
package anda.travel.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 服务端应答信封 {"returnCode":200,"msg":"...","data":...}，returnCode 为 SUCCESS 时成功。
 * data 保存为 JSON 文本；data 本身是字符串时保存字符串的值。
 */
public class RequestBean {

    public static final int SUCCESS = 200;

    private final int returnCode;
    private final String msg;
    private final String data;

    private RequestBean(int returnCode, String msg, String data) {
        this.returnCode = returnCode;
        this.msg = msg;
        this.data = data;
    }

    public static RequestBean parse(String json) {
        JSONObject object = JSON.parseObject(json);
        Object data = object.get("data");
        // Example: data {"id":1} is kept as the text {"id":1}, data "abc" as abc, and a missing
        // data as null.
        return new RequestBean(object.getIntValue("returnCode"), object.getString("msg"),
                data == null || data instanceof String ? (String) data : JSON.toJSONString(data));
    }

    public boolean isSuccess() {
        return returnCode == SUCCESS;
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
