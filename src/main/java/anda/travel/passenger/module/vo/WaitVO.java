/*
 * Display copy of waiting data. createFrom takes waitTime and beyondWaitFare from the entity once,
 * and nothing changes them afterwards.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.WaitEntity;

/**
 * 等待费用（waitTime 毫秒）
 */
public class WaitVO {

    private int waitTime;
    private double beyondWaitFare;

    public static WaitVO createFrom(WaitEntity entity) {
        WaitVO vo = new WaitVO();
        vo.waitTime = entity.getWaitTime();
        vo.beyondWaitFare = entity.getBeyondWaitFare();
        return vo;
    }

    public int getWaitTime() { return waitTime; }
    public double getBeyondWaitFare() { return beyondWaitFare; }
}
