/*
 * Vehicle categories; SPECIAL is the only one defined.
 */
package anda.travel.passenger.constant;

/**
 * 车辆类型
 */
public enum CarType {
    SPECIAL
}
