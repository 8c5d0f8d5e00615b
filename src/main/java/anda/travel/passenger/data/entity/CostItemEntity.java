/*
 * Bean for one cost line, made of a name and a double fare, both read and written through plain
 * get and set methods.
 */
package anda.travel.passenger.data.entity;

/**
 * 费用明细项
 */
public class CostItemEntity {

    private String name;
    private double fare;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getFare() { return fare; }
    public void setFare(double fare) { this.fare = fare; }
}
