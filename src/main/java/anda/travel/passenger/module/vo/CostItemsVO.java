/*
 * Display form of one fee line, copying name and fare from CostItemEntity; a null entity throws
 * NullPointerException.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.CostItemEntity;

/**
 * 费用明细项
 */
public class CostItemsVO {

    private String name;
    private double fare;

    public static CostItemsVO createFrom(CostItemEntity entity) {
        CostItemsVO vo = new CostItemsVO();
        vo.name = entity.getName();
        vo.fare = entity.getFare();
        return vo;
    }

    public String getName() { return name; }
    public double getFare() { return fare; }
}
