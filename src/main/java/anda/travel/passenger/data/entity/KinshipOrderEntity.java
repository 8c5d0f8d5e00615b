/*
 * Bean for an order listed under a kinship account: origin and destination titles, departure time,
 * time type, main status and total fare.
 */
package anda.travel.passenger.data.entity;

/**
 * 亲情账户下的订单（departTime 毫秒，typeTime 1 为预约）
 */
public class KinshipOrderEntity {

    private String originTitle;
    private String destTitle;
    /**
     * departTime is a primitive long, so it reads 0 when unset.
     */
    private long departTime;
    /**
     * Any typeTime other than 1, including the default 0, is not the reservation case.
     */
    private int typeTime;
    /**
     * mainStatus is a primitive int with no codes defined in this class, so it reads 0 when unset.
     */
    private int mainStatus;
    /**
     * totalFare is stored as given and is never computed here.
     */
    private double totalFare;

    public String getOriginTitle() { return originTitle; }
    public void setOriginTitle(String originTitle) { this.originTitle = originTitle; }
    public String getDestTitle() { return destTitle; }
    public void setDestTitle(String destTitle) { this.destTitle = destTitle; }
    public long getDepartTime() { return departTime; }
    public void setDepartTime(long departTime) { this.departTime = departTime; }
    public int getTypeTime() { return typeTime; }
    public void setTypeTime(int typeTime) { this.typeTime = typeTime; }
    public int getMainStatus() { return mainStatus; }
    public void setMainStatus(int mainStatus) { this.mainStatus = mainStatus; }
    public double getTotalFare() { return totalFare; }
    public void setTotalFare(double totalFare) { this.totalFare = totalFare; }
}
