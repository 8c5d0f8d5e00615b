/*
 * Bean for a kinship-account record with two independent groups of fields. The first group is the
 * main account's uuid, amount and nickname. The second is the payer and beneficiary names and
 * phones, together with times and money. Every field has its own plain getter and setter, and
 * nothing links or derives one group from the other.
 */
package anda.travel.passenger.data.entity;

/**
 * 亲情账户
 */
public class KinshipEntity {

    private String uuid;
    /**
     * mainAccountAmount is a double that reads 0.0 when unset.
     */
    private double mainAccountAmount;
    private String mainAccountNickname;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public double getMainAccountAmount() { return mainAccountAmount; }
    public void setMainAccountAmount(double mainAccountAmount) { this.mainAccountAmount = mainAccountAmount; }
    public String getMainAccountNickname() { return mainAccountNickname; }
    public void setMainAccountNickname(String mainAccountNickname) { this.mainAccountNickname = mainAccountNickname; }

    /**
     * The second group of fields is declared below the first group's accessors and is set and read
     * independently of them.
     */
    private String payerName;
    private String payerPhone;
    private String beneficiaryName;
    private String beneficiaryPhone;
    /**
     * times is a primitive int and reads 0 when unset, and money likewise reads 0.0.
     */
    private int times;
    private double money;

    public String getPayerName() { return payerName; }
    public void setPayerName(String payerName) { this.payerName = payerName; }
    public String getPayerPhone() { return payerPhone; }
    public void setPayerPhone(String payerPhone) { this.payerPhone = payerPhone; }
    public String getBeneficiaryName() { return beneficiaryName; }
    public void setBeneficiaryName(String beneficiaryName) { this.beneficiaryName = beneficiaryName; }
    public String getBeneficiaryPhone() { return beneficiaryPhone; }
    public void setBeneficiaryPhone(String beneficiaryPhone) { this.beneficiaryPhone = beneficiaryPhone; }
    public int getTimes() { return times; }
    public void setTimes(int times) { this.times = times; }
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
}
