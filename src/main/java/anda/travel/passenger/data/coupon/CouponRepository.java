/*
 * Singleton passthrough to UserApi for coupons, code redemption and activity-centre messages; only
 * the coupon list is reshaped.
 */
package anda.travel.passenger.data.coupon;

import anda.travel.passenger.api.UserApi;
import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.passenger.data.entity.CouponEntity;

import com.alibaba.fastjson.JSON;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * 优惠券仓库：我的优惠券（分页，从 1 起）、兑换码、活动中心
 */
@Singleton
public class CouponRepository {

    private final UserApi userApi;

    @Inject
    public CouponRepository(UserApi userApi) {
        this.userApi = userApi;
    }

    public Observable<List<CouponEntity>> getCoupons(int page) {
        // Each page is written to JSON and parsed back as CouponEntity, so subscribers always get
        // new CouponEntity objects whatever element type the API returned.
        return userApi.getCoupons(page).map(list -> JSON.parseArray(JSON.toJSONString(list), CouponEntity.class));
    }

    public Observable<String> redeemCoupon(String code) {
        return userApi.redeemCoupon(code);
    }

    public Observable<List<ActivityCenterEntity>> getActivities() {
        return userApi.getActivities();
    }
}
