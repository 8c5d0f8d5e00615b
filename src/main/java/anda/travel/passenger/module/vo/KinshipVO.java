/*
 * Serializable family account binding with public fields, copied from KinshipEntity.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.KinshipEntity;

import java.io.Serializable;

/**
 * 亲情账户一条绑定；isPayer 1 为我为其代付，2 为其为我代付（列表里设置）
 */
public class KinshipVO implements Serializable {

    public String uuid;
    public int isPayer;
    public String benificiaryName;
    public String benificiaryPhone;
    public String payerName;
    public String payerPhone;
    public int times;
    public double money;

    public static KinshipVO createFrom(KinshipEntity entity) {
        // isPayer is not copied, so it stays 0 until set elsewhere, and 0 matches neither value
        // the class comment describes.
        KinshipVO vo = new KinshipVO();
        vo.uuid = entity.getUuid();
        vo.benificiaryName = entity.getBeneficiaryName();
        vo.benificiaryPhone = entity.getBeneficiaryPhone();
        vo.payerName = entity.getPayerName();
        vo.payerPhone = entity.getPayerPhone();
        // times and money are copied as raw numbers, with no formatting.
        vo.times = entity.getTimes();
        vo.money = entity.getMoney();
        return vo;
    }
}
