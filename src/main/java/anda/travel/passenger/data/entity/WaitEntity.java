/*
 * Bean pairing an int waitTime with a double beyondWaitFare.
 */
package anda.travel.passenger.data.entity;

/**
 * 等待费用（waitTime 毫秒）
 */
public class WaitEntity {

    /**
     * As an int of milliseconds, waitTime caps at 2,147,483,647 ms, about 24.8 days.
     */
    private int waitTime;
    private double beyondWaitFare;

    public int getWaitTime() { return waitTime; }
    public void setWaitTime(int waitTime) { this.waitTime = waitTime; }
    public double getBeyondWaitFare() { return beyondWaitFare; }
    public void setBeyondWaitFare(double beyondWaitFare) { this.beyondWaitFare = beyondWaitFare; }
}
