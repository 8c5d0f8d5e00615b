/*
 * Ten plain constants with no fields or methods of their own.
 */
package anda.travel.passenger.module.map;

/**
 * 地图模式
 */
public enum MapMode {
    HOME, CONFIRM, WAITING, REPLIED, COME_OVER, ARRIVED_ORIGIN, ONGOING, PAYING, COMPLETED, CANCELED
}
