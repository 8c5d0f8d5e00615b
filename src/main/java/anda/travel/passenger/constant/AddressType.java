/*
 * Tells the address picker what the chosen address is for, such as home, company or a trip end.
 */
package anda.travel.passenger.constant;

/**
 * 选择地址的用途
 */
public enum AddressType {
    HOME, COMPANY, ORIGIN, DESTINATION, ORIGIN_NO_COMMON, DEST_NO_COMMON, AIRPORT_CITY_ORIGIN, AIRPORT_CITY_DEST
}
