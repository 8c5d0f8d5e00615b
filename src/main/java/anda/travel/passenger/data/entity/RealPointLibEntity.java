/*
 * LitePal DataSupport model that stores one position point tagged with an order uuid, so each
 * stored row ties a lat/lng to an order.
 */
package anda.travel.passenger.data.entity;

import org.litepal.crud.DataSupport;

/**
 * 订单实时点位（本地数据库，按 orderUuid 查询）
 */
public class RealPointLibEntity extends DataSupport {

    private String orderUuid;
    private double lat;
    private double lng;

    /**
     * Copies lat and lng from the given point and tags them with orderUuid. The result is not
     * stored until save() is called on it, and a null point throws a NullPointerException.
     */
    public static RealPointLibEntity createFrom(RealPointEntity point, String orderUuid) {
        RealPointLibEntity entity = new RealPointLibEntity();
        entity.orderUuid = orderUuid;
        entity.lat = point.getLat();
        entity.lng = point.getLng();
        return entity;
    }

    public String getOrderUuid() { return orderUuid; }
    public void setOrderUuid(String orderUuid) { this.orderUuid = orderUuid; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
}
