/*
 * Request for a driver's location. The driver uuid is fixed when the message is built, while
 * clientUuid and appid are filled in later through their setters before sending.
 */
package anda.travel.passenger.service.socket.message;

/**
 * 获取司机位置的请求, 以裸 JSON 发送(不带报文头)
 */
public class GetDriverLocationMessage {

    private String driverUuid;
    private String clientUuid;
    private String appid;

    public GetDriverLocationMessage(String driverUuid) {
        this.driverUuid = driverUuid;
    }

    public String getDriverUuid() { return driverUuid; }
    public String getClientUuid() { return clientUuid; }
    public void setClientUuid(String clientUuid) { this.clientUuid = clientUuid; }
    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
}
