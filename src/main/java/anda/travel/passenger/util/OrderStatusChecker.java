package anda.travel.passenger.util;

/**
 * 订单状态判断（子状态 = 主状态 * 1000 + 序号；主状态 10 等待应答、20 行程中、30 待支付、40 已完成、90 已取消）
 */
public class OrderStatusChecker {

    private OrderStatusChecker() {
    }

    /**
     * 订单未结束：等待应答或行程中
     */
    public static boolean isOngoing(int subStatus) {
        return subStatus >= 10000 && subStatus < 30000;
    }
}
