/*
 * Bean for a passenger holding a uuid, name, mobile, avatar string, token and balance, all exposed
 * through plain getters and setters.
 */
package anda.travel.passenger.data.entity;

/**
 * 乘客
 */
public class PassengerEntity {

    private String uuid;
    private String name;
    private String mobile;
    private String avatar;
    /**
     * token is stored as a plain String, and nothing in this class masks or encodes it.
     */
    private String token;
    /**
     * balance is a double that reads 0.0 when unset.
     */
    private double balance;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
}
