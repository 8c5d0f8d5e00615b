/*
 * Holds the page addresses for the user protocol, privacy protocol, bank card, real name and
 * family account pages. ProtocolSyncer fills it from the config response's data through these
 * setters. A key missing from that data leaves its field null, so every getter may return null.
 */
package anda.travel.passenger.util.protocol;

/**
 * 协议与说明页地址（config/android 应答的 data）
 */
public class ProtocolInfo {

    private String userProtocolUrl;
    private String privateProtocolUrl;
    private String bankcardUrl;
    private String realNameUrl;
    private String familyAccountUrl;

    public String getUserProtocolUrl() { return userProtocolUrl; }
    public void setUserProtocolUrl(String userProtocolUrl) { this.userProtocolUrl = userProtocolUrl; }
    public String getPrivateProtocolUrl() { return privateProtocolUrl; }
    public void setPrivateProtocolUrl(String privateProtocolUrl) { this.privateProtocolUrl = privateProtocolUrl; }
    public String getBankcardUrl() { return bankcardUrl; }
    public void setBankcardUrl(String bankcardUrl) { this.bankcardUrl = bankcardUrl; }
    public String getRealNameUrl() { return realNameUrl; }
    public void setRealNameUrl(String realNameUrl) { this.realNameUrl = realNameUrl; }
    public String getFamilyAccountUrl() { return familyAccountUrl; }
    public void setFamilyAccountUrl(String familyAccountUrl) { this.familyAccountUrl = familyAccountUrl; }
}
