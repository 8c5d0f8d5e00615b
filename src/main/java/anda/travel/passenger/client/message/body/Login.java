/*
 * Built once with the session token and device details, then read only through getters. userType
 * is a plain int and token is taken as given, with no checks here, so an empty or stale token is
 * passed on unchanged.
 */
package anda.travel.passenger.client.message.body;

/**
 * 登录报文体: 用户类型(1 乘客)、token 与设备信息
 */
public class Login {

    private int userType;
    private String token;
    private String brand;
    private String model;
    private String sysVersion;
    private String appVersion;

    public Login(int userType, String token, String brand, String model, String sysVersion, String appVersion) {
        this.userType = userType;
        this.token = token;
        this.brand = brand;
        this.model = model;
        this.sysVersion = sysVersion;
        this.appVersion = appVersion;
    }

    public int getUserType() { return userType; }
    public String getToken() { return token; }
    public String getBrand() { return brand; }
    public String getModel() { return model; }
    public String getSysVersion() { return sysVersion; }
    public String getAppVersion() { return appVersion; }
}
