package anda.travel.passenger.util.protocol;

/**
 * 协议地址（config/android 应答的 data）
 */
public class ProtocolInfo {

    private String userProtocolUrl;
    private String privateProtocolUrl;

    public String getUserProtocolUrl() { return userProtocolUrl; }
    public void setUserProtocolUrl(String userProtocolUrl) { this.userProtocolUrl = userProtocolUrl; }
    public String getPrivateProtocolUrl() { return privateProtocolUrl; }
    public void setPrivateProtocolUrl(String privateProtocolUrl) { this.privateProtocolUrl = privateProtocolUrl; }
}
