/*
 * Bean pairing a car type's display name with its serviceType string, both settable with no
 * checks.
 */
package anda.travel.passenger.data.entity;

/**
 * 车型：名称与预估费用应答中的键 serviceType
 */
public class CarTypeEntity {

    private String serviceType;
    private String name;

    public String getServiceType() { return serviceType; }
    public void setServiceType(String serviceType) { this.serviceType = serviceType; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
