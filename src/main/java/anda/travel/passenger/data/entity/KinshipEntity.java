package anda.travel.passenger.data.entity;

/**
 * 亲情账户
 */
public class KinshipEntity {

    private String uuid;
    private double mainAccountAmount;
    private String mainAccountNickname;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public double getMainAccountAmount() { return mainAccountAmount; }
    public void setMainAccountAmount(double mainAccountAmount) { this.mainAccountAmount = mainAccountAmount; }
    public String getMainAccountNickname() { return mainAccountNickname; }
    public void setMainAccountNickname(String mainAccountNickname) { this.mainAccountNickname = mainAccountNickname; }
}
