/*
 * Bean carrying a fare result: the total, coupon, balance, remarks and a list of cost items. It is
 * filled by setters and read through plain getters, and it does no computation of its own.
 */
package anda.travel.passenger.data.entity;

import java.util.List;

/**
 * 费用（预估 / 支付）
 */
public class FareEntity {

    /**
     * isDenominated and isValuation are primitive int flags, so each reads 0 when unset.
     */
    private int isDenominated;
    private double totalFare;
    private int isValuation;
    private String benefitUuid;
    /**
     * couponMoney is a boxed Double, unlike the other amounts, so it stays null when unset.
     * Unboxing it into a double while it is null throws a NullPointerException, so check for null
     * first.
     */
    private Double couponMoney;
    private String couponRemark;
    /**
     * balance is a primitive double and reads 0.0 when unset.
     */
    private double balance;
    private String remark;
    /**
     * The list reference is stored and returned as given, so it is null unless set, and later
     * changes to the caller's list show through here.
     */
    private List<CostItemEntity> costItemBean;

    public int getIsDenominated() { return isDenominated; }
    public void setIsDenominated(int isDenominated) { this.isDenominated = isDenominated; }
    public double getTotalFare() { return totalFare; }
    public void setTotalFare(double totalFare) { this.totalFare = totalFare; }
    public int getIsValuation() { return isValuation; }
    public void setIsValuation(int isValuation) { this.isValuation = isValuation; }
    public String getBenefitUuid() { return benefitUuid; }
    public void setBenefitUuid(String benefitUuid) { this.benefitUuid = benefitUuid; }
    public Double getCouponMoney() { return couponMoney; }
    public void setCouponMoney(Double couponMoney) { this.couponMoney = couponMoney; }
    public String getCouponRemark() { return couponRemark; }
    public void setCouponRemark(String couponRemark) { this.couponRemark = couponRemark; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public List<CostItemEntity> getCostItemBean() { return costItemBean; }
    public void setCostItemBean(List<CostItemEntity> costItemBean) { this.costItemBean = costItemBean; }
}
