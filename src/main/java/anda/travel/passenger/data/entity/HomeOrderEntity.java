/*
 * Bean for the home screen's current order, holding a status code and an order uuid.
 */
package anda.travel.passenger.data.entity;

/**
 * 首页当前订单状态（status 1 待应答 / 2 进行中 / 3 待支付 / 4 预约 / 9 无）
 */
public class HomeOrderEntity {

    /**
     * A primitive int, so an unset status reads 0, which is none of the listed codes.
     */
    private int status;
    private String orderUuid;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getOrderUuid() { return orderUuid; }
    public void setOrderUuid(String orderUuid) { this.orderUuid = orderUuid; }
}
