/*
 * Mutable holder for ALS sync data: a flag asking for route points, plus the order it concerns,
 * identified only by orderUuid. Setters build it field by field, and an order that is never set
 * stays null.
 */
package anda.travel.passenger.ALS.bean;

/**
 * ALS 同步数据; 请求时说明是否需要路线点
 */
public class ALSSyncData {

    private boolean needRoutePoints;
    private OrderBean order;

    public boolean isNeedRoutePoints() { return needRoutePoints; }
    public void setNeedRoutePoints(boolean needRoutePoints) { this.needRoutePoints = needRoutePoints; }
    public OrderBean getOrder() { return order; }
    public void setOrder(OrderBean order) { this.order = order; }

    /**
     * 同步数据所属订单
     */
    public static class OrderBean {
        private String orderUuid;

        public String getOrderUuid() { return orderUuid; }
        public void setOrderUuid(String orderUuid) { this.orderUuid = orderUuid; }
    }
}
