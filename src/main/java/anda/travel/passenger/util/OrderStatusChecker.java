package anda.travel.passenger.util;

/**
 * Classifies an order sub-status code as ongoing or not.
 */
public class OrderStatusChecker {

    /** 订单未结束：等待应答（10xxx）或行程中（20xxx）；待支付、已完成、已取消都不算 */
    public static boolean isOngoing(int subStatus) {
        // Covers 10000 to 29999: 10000 and 29999 count, while 9999 and 30000 do not.
        return subStatus >= 10000 && subStatus < 30000;
    }
}
