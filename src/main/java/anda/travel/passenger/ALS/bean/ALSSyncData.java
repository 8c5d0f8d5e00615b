package anda.travel.passenger.ALS.bean;

/**
 * ALS 同步数据; 请求时说明是否需要路线点
 */
public class ALSSyncData {

    private boolean needRoutePoints;

    public boolean isNeedRoutePoints() { return needRoutePoints; }
    public void setNeedRoutePoints(boolean needRoutePoints) { this.needRoutePoints = needRoutePoints; }
}
