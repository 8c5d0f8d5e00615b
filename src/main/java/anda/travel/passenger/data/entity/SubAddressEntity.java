/*
 * Extends AddressEntity with one extra subName string and inherits every address field.
 */
package anda.travel.passenger.data.entity;

/**
 * 子地址（出入口、航站楼等）
 */
public class SubAddressEntity extends AddressEntity {

    private String subName;

    public String getSubName() { return subName; }
    public void setSubName(String subName) { this.subName = subName; }
}
