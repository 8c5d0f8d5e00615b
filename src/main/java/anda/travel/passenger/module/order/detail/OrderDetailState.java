/*
 * The four phases the order detail screen switches between through showState.
 */
package anda.travel.passenger.module.order.detail;

/**
 * 订单详情页状态
 */
public enum OrderDetailState {
    ON_GOING, PAYING, COMPLETED, CANCELED
}
