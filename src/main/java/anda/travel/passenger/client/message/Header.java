/*
 * Fields are set once in the constructor and only read afterwards. type is a plain int, so any
 * value is accepted without a check against the known message types.
 */
package anda.travel.passenger.client.message;

/**
 * 报文头: 报文类型(100 心跳, 200 登录, 301 推送回执, 700 ALS 同步)、应用标识、乘客 uuid
 */
public class Header {

    private int type;
    private String appId;
    private String clientId;

    public Header(int type, String appId, String clientId) {
        this.type = type;
        this.appId = appId;
        this.clientId = clientId;
    }

    public int getType() { return type; }
    public String getAppId() { return appId; }
    public String getClientId() { return clientId; }
}
