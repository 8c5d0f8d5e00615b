/*
 * One order in a family account's detail list, with the trip type and the fare turned into display
 * text when it is created.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.KinshipOrderEntity;

/**
 * 亲情账户详情里的一单
 */
public class KinshipOrderVO {

    private String originTitle;
    private String destTitle;
    private long departTime;
    private String label;
    private int mainStatus;
    private String displayFare;

    public static KinshipOrderVO createFrom(KinshipOrderEntity entity) {
        KinshipOrderVO vo = new KinshipOrderVO();
        vo.originTitle = entity.getOriginTitle();
        vo.destTitle = entity.getDestTitle();
        vo.departTime = entity.getDepartTime();
        // Only typeTime 1 gives "预约"; every other value, including 0 and unknown codes, gives
        // "实时".
        vo.label = entity.getTypeTime() == 1 ? "预约" : "实时";
        vo.mainStatus = entity.getMainStatus();
        // Formats with the default locale, so 12.5 becomes "12.50元"; some locales use a comma as
        // the decimal separator.
        vo.displayFare = String.format("%.2f元", entity.getTotalFare());
        return vo;
    }

    public String getOriginTitle() { return originTitle; }
    public String getDestTitle() { return destTitle; }
    public long getDeparTime() { return departTime; }
    public String getLabel() { return label; }
    public int getMainStatus() { return mainStatus; }
    public String getDisplayFare() { return displayFare; }
}
