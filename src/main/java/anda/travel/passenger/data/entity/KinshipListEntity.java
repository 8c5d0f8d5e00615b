/*
 * Holds two public KinshipEntity lists that are accessed directly, with no accessors.
 */
package anda.travel.passenger.data.entity;

import java.util.List;

/**
 * 亲情账户列表（为我付 / 我为其付）
 */
public class KinshipListEntity {

    public List<KinshipEntity> listPayForMe;
    public List<KinshipEntity> listPayFor;
}
