package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.WaitEntity;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api接口定义
 */

public interface OrderApi {
    /**
     * 创建实时订单
     *
     * @return 返回订单信息
     */
    @FormUrlEncoded
    @POST("realtime/add")
    Observable<OrderEntity> createRealtime(@FieldMap HashMap<String, Object> map);

    /**
     * 创建预约订单
     *
     * @return 返回订单信息
     */
    @FormUrlEncoded
    @POST("appotime/add")
    Observable<OrderEntity> createAppointment(@FieldMap HashMap<String, Object> map);

    /**
     * 获取行程当前费用
     *
     * @return 返回行程当前费用信息
     */
    @POST("currentFare/detail")
    Observable<WaitEntity> getCurrentFare(@Query("orderUuid") String orderUuid);

}
