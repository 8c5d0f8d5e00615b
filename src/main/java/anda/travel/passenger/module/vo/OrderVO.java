/*
 * Read-only view of an OrderEntity for the screen. Most getters read through to the wrapped entity
 * on each call, so changes to it show up at once, while the driver and passenger objects are built
 * once in createFrom. The LatLng getters create new objects on every call, and the navigation
 * getters fall back to the plain origin or destination when the entity has no navigation point.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 订单显示对象
 */
public class OrderVO {

    /**
     * Kept by reference, not copied. Every getter except getDriver and getPassenger dereferences
     * it, so it must be non-null.
     */
    private OrderEntity entity;
    private DriverCarVO driver;
    private PassengerVO passenger;

    public static OrderVO createFrom(OrderEntity entity) {
        OrderVO vo = new OrderVO();
        vo.entity = entity;
        // A driver is built only when driverUuid is non-null, and an empty uuid still builds one.
        // Otherwise driver stays null, which matches the null case of View.showDriver.
        if (entity.getDriverUuid() != null) {
            // The driver position is a snapshot taken here; later changes to the entity's driver
            // coordinates do not move it.
            vo.driver = new DriverCarVO(entity.getDriverUuid(), new LatLng(entity.getDriverLat(), entity.getDriverLng()),
                    entity.getDriverName(), entity.getPlateNum());
        }
        if (entity.getPassenger() != null) {
            // With no passenger on the entity, getPassenger returns null.
            vo.passenger = PassengerVO.createFrom(entity.getPassenger());
        }
        return vo;
    }

    public String getUuid() { return entity.getUuid(); }
    public String getBusiUuid() { return entity.getBusiUuid(); }
    public int getMainStatus() { return entity.getMainStatus(); }
    public int getSubStatus() { return entity.getSubStatus(); }
    public int getPayStatus() { return entity.getPayStatus(); }
    public int getIsDenominated() { return entity.getIsDenominated(); }
    public double getTotalFare() { return entity.getTotalFare(); }
    public double getOriginalFare() { return entity.getOriginalFare(); }
    public double getCouponFare() { return entity.getCouponFare(); }
    public String getCouponUuid() { return entity.getCouponUuid(); }
    public String getCouponRemark() { return entity.getCouponRemark(); }
    public double getOriginLat() { return entity.getOriginLat(); }
    public double getOriginLng() { return entity.getOriginLng(); }
    public double getDestLat() { return entity.getDestLat(); }
    public double getDestLng() { return entity.getDestLng(); }
    /**
     * The address getters return the entity's titles, not full street addresses.
     */
    public String getOriginAddress() { return entity.getOriginTitle(); }
    public String getDestAddress() { return entity.getDestTitle(); }
    public LatLng getOrigin() { return new LatLng(entity.getOriginLat(), entity.getOriginLng()); }
    public LatLng getDest() { return new LatLng(entity.getDestLat(), entity.getDestLng()); }

    /**
     * 起点导航坐标，未给出时为起点
     */
    public LatLng getOriginNavi() {
        return entity.getOriginNaviLat() == 0 && entity.getOriginNaviLng() == 0 ? getOrigin()
                : new LatLng(entity.getOriginNaviLat(), entity.getOriginNaviLng());
    }

    public LatLng getDestNavi() {
        // Same rule as getOriginNavi: only an exact (0, 0) falls back, so (0, 120.1) is returned
        // as given.
        return entity.getDestNaviLat() == 0 && entity.getDestNaviLng() == 0 ? getDest()
                : new LatLng(entity.getDestNaviLat(), entity.getDestNaviLng());
    }

    /**
     * 下单后已过去的毫秒数
     */
    public long getCountdown() { return entity.getCountdown(); }
    public DriverCarVO getDriver() { return driver; }
    public PassengerVO getPassenger() { return passenger; }
    public int getTypeTime() { return entity.getTypeTime(); }
    public long getDepartTime() { return entity.getDepartTime(); }
    public String getDriverMobile() { return entity.getDriverMobile(); }
    /** 服务器给出的可用支付方式 */
    public List<PayTypeEntity> getPayTypes() { return entity.getPayTypeList(); }
    /** 评价: 星数 (0 为未评价)、标签、留言 */
    public int getScore() { return entity.getScore(); }
    public String getTags() { return entity.getTags(); }
    public String getNote() { return entity.getNote(); }
}
