/*
 * Bean for a full order: identifiers, status codes, fare figures, origin and destination with
 * separate navigation coordinates, and driver details. It also holds a nested passenger, timing,
 * the person actually riding, the offered pay types and rating fields. It has no logic of its own:
 * every field has a plain getter and setter, and nested objects and lists are stored by reference
 * rather than copied.
 */
package anda.travel.passenger.data.entity;

import java.util.List;

/**
 * 订单（subStatus 10100 等待应答、90101 已取消；mainStatus 90 已取消）
 */
public class OrderEntity {

    private String uuid;
    private String busiUuid;
    /**
     * mainStatus and subStatus are independent ints, and nothing here keeps them consistent, so
     * setting one never updates the other. Both read 0 when unset, which matches none of the codes
     * listed above.
     */
    private int mainStatus;
    private int subStatus;
    /**
     * payStatus and cancelObject are primitive ints with no codes defined in this class, so each
     * reads 0 when unset.
     */
    private int payStatus;
    private int cancelObject;
    private int isDenominated;
    /**
     * totalFare, originalFare and couponFare are stored separately and never derived from one
     * another. For example, setting originalFare to 30 and couponFare to 5 leaves totalFare at 0
     * until it is set to 25 explicitly.
     */
    private double totalFare;
    private double originalFare;
    private double couponFare;
    /**
     * couponUuid and couponRemark are independent strings, and either may be null.
     */
    private String couponUuid;
    private String couponRemark;
    private String originTitle;
    /**
     * originLat/originLng and originNaviLat/originNaviLng are two distinct coordinate pairs.
     * Nothing keeps them equal, and each reads 0.0 until set.
     */
    private double originLat;
    private double originLng;
    private double originNaviLat;
    private double originNaviLng;
    private String destTitle;
    /**
     * The destination has the same two independent coordinate pairs as the origin.
     */
    private double destLat;
    private double destLng;
    private double destNaviLat;
    private double destNaviLng;
    /**
     * countdown is a long with no unit fixed by this class, and it reads 0 when unset.
     */
    private long countdown;
    private String driverUuid;
    /**
     * Driver coordinates are plain doubles that read 0.0 until set.
     */
    private double driverLat;
    private double driverLng;
    private String driverName;
    private String plateNum;
    /**
     * passenger is a nested PassengerEntity held by reference, so it is null unless set, and
     * changes made to that object show through this order.
     */
    private PassengerEntity passenger;
    private int typeTime; // 1 预约
    /**
     * departTime is a primitive long and reads 0 when unset.
     */
    private long departTime;
    /**
     * passengerCount is a primitive int and reads 0 when unset.
     */
    private int passengerCount;
    private String remark;
    private String actualName; // 代叫的乘车人
    /**
     * actualMobile is a field separate from the mobile of the nested PassengerEntity, so the two
     * can differ.
     */
    private String actualMobile;
    private String driverMobile;
    /**
     * payTypeList keeps the caller's list reference directly, so it is null unless set.
     */
    private List<PayTypeEntity> payTypeList;
    /**
     * score is a primitive int that reads 0 when unset.
     */
    private int score;
    /**
     * tags is a single String rather than a list of TagEntity.
     */
    private String tags;
    private String note;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getBusiUuid() { return busiUuid; }
    public void setBusiUuid(String busiUuid) { this.busiUuid = busiUuid; }
    public int getMainStatus() { return mainStatus; }
    public void setMainStatus(int mainStatus) { this.mainStatus = mainStatus; }
    public int getSubStatus() { return subStatus; }
    public void setSubStatus(int subStatus) { this.subStatus = subStatus; }
    public int getPayStatus() { return payStatus; }
    public void setPayStatus(int payStatus) { this.payStatus = payStatus; }
    public int getCancelObject() { return cancelObject; }
    public void setCancelObject(int cancelObject) { this.cancelObject = cancelObject; }
    public int getIsDenominated() { return isDenominated; }
    public void setIsDenominated(int isDenominated) { this.isDenominated = isDenominated; }
    public double getTotalFare() { return totalFare; }
    public void setTotalFare(double totalFare) { this.totalFare = totalFare; }
    public double getOriginalFare() { return originalFare; }
    public void setOriginalFare(double originalFare) { this.originalFare = originalFare; }
    public double getCouponFare() { return couponFare; }
    public void setCouponFare(double couponFare) { this.couponFare = couponFare; }
    public String getCouponUuid() { return couponUuid; }
    public void setCouponUuid(String couponUuid) { this.couponUuid = couponUuid; }
    public String getCouponRemark() { return couponRemark; }
    public void setCouponRemark(String couponRemark) { this.couponRemark = couponRemark; }
    public String getOriginTitle() { return originTitle; }
    public void setOriginTitle(String originTitle) { this.originTitle = originTitle; }
    public double getOriginLat() { return originLat; }
    public void setOriginLat(double originLat) { this.originLat = originLat; }
    public double getOriginLng() { return originLng; }
    public void setOriginLng(double originLng) { this.originLng = originLng; }
    public double getOriginNaviLat() { return originNaviLat; }
    public void setOriginNaviLat(double originNaviLat) { this.originNaviLat = originNaviLat; }
    public double getOriginNaviLng() { return originNaviLng; }
    public void setOriginNaviLng(double originNaviLng) { this.originNaviLng = originNaviLng; }
    public String getDestTitle() { return destTitle; }
    public void setDestTitle(String destTitle) { this.destTitle = destTitle; }
    public double getDestLat() { return destLat; }
    public void setDestLat(double destLat) { this.destLat = destLat; }
    public double getDestLng() { return destLng; }
    public void setDestLng(double destLng) { this.destLng = destLng; }
    public double getDestNaviLat() { return destNaviLat; }
    public void setDestNaviLat(double destNaviLat) { this.destNaviLat = destNaviLat; }
    public double getDestNaviLng() { return destNaviLng; }
    public void setDestNaviLng(double destNaviLng) { this.destNaviLng = destNaviLng; }
    public long getCountdown() { return countdown; }
    public void setCountdown(long countdown) { this.countdown = countdown; }
    public String getDriverUuid() { return driverUuid; }
    public void setDriverUuid(String driverUuid) { this.driverUuid = driverUuid; }
    public double getDriverLat() { return driverLat; }
    public void setDriverLat(double driverLat) { this.driverLat = driverLat; }
    public double getDriverLng() { return driverLng; }
    public void setDriverLng(double driverLng) { this.driverLng = driverLng; }
    public String getDriverName() { return driverName; }
    public void setDriverName(String driverName) { this.driverName = driverName; }
    public String getPlateNum() { return plateNum; }
    public void setPlateNum(String plateNum) { this.plateNum = plateNum; }
    /**
     * Returns the same PassengerEntity instance that was set, not a copy.
     */
    public PassengerEntity getPassenger() { return passenger; }
    public void setPassenger(PassengerEntity passenger) { this.passenger = passenger; }
    public int getTypeTime() { return typeTime; }
    public void setTypeTime(int typeTime) { this.typeTime = typeTime; }
    public long getDepartTime() { return departTime; }
    public void setDepartTime(long departTime) { this.departTime = departTime; }
    public int getPassengerCount() { return passengerCount; }
    public void setPassengerCount(int passengerCount) { this.passengerCount = passengerCount; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getActualName() { return actualName; }
    public void setActualName(String actualName) { this.actualName = actualName; }
    public String getActualMobile() { return actualMobile; }
    public void setActualMobile(String actualMobile) { this.actualMobile = actualMobile; }
    public String getDriverMobile() { return driverMobile; }
    public void setDriverMobile(String driverMobile) { this.driverMobile = driverMobile; }
    /**
     * Returns the stored list itself, so edits made through the returned list change this order's
     * data.
     */
    public List<PayTypeEntity> getPayTypeList() { return payTypeList; }
    public void setPayTypeList(List<PayTypeEntity> payTypeList) { this.payTypeList = payTypeList; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
