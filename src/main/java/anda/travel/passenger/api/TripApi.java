/*
 * Declares the trip and order endpoints of the passenger API as a Retrofit interface.
 * RetrofitUtil.getService turns it into a client whose relative paths resolve against the base URL
 * it was given, and FastJson converts each response into the declared type inside an rx
 * Observable. Methods taking @Field or @FieldMap are form-encoded and need @FormUrlEncoded, while
 * those taking only @Query put their parameters in the URL and send an empty POST body. Several
 * calls return a bare String whose meaning is set by the server, and paged lists such as
 * getRouteList and getInvoiceList take a nowPage number as a form field.
 */
package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.CancelEntity;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.CommentEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.OrderInvoiceEntity;
import anda.travel.passenger.data.entity.RealPointEntity;
import anda.travel.passenger.data.entity.RouteEntity;
import anda.travel.passenger.data.entity.WaitEntity;
import anda.travel.passenger.data.entity.WechatEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api接口定义
 */

public interface TripApi {

    /**
     * 获取首页订单最新状态
     *
     * @return 返回订单最新状态
     */
    @POST("homePage/status")
    Observable<HomeOrderEntity> getHomeStatus();

    /**
     * 获取订单列表
     *
     * @return 返回订单状态汇总列表
     */
    @FormUrlEncoded
    @POST("list")
    Observable<RouteEntity> getRouteList(@Field("nowPage") int page);



    /**
     * 获取车辆实时位置
     *
     * @return 返回车辆实时位置
     */
    @POST("position/list")
    Observable<List<RealPointEntity>> getPositions(@Query("orderUuid") String orderUuid);

    /**
     * 获取订单情况
     *
     * @return 返回订单情况信息
     */
    @POST("detail")
    Observable<OrderEntity> getOrderDetail(@Query("orderUuid") String orderUuid);

    /**
     * 终止行程
     *
     * @return 返回确认结果
     */
    @FormUrlEncoded
    @POST("confirmCancel")
    Observable<String> confirmCancel(
            @Field("orderUuid") String orderUuid,
            @Field("cancelMsg") String cancelMsg
    );

    /**
     * 投诉状态查询
     *
     * @return 返回投诉信息
     */
    @FormUrlEncoded
    @POST("complain/status")
    Observable<CommentEntity> getComplainStatus(@Field("orderUuid") String orderUuid);

    /**
     * 获取开票订单列表
     *
     * @return 返回开票订单列表
     */
    @FormUrlEncoded
    @POST("invoice/list")
    Observable<ArrayList<OrderInvoiceEntity>> getInvoiceList(@Field("nowPage") int nowPage);

    /**
     * 提交取消原因
     *
     * @return 返回提交是否成功
     */
    @FormUrlEncoded
    @POST("cancelMsg/add")
    Observable<String> addCancelMsg(@FieldMap HashMap<String, Object> map);

    /**
     * 取消订单
     *
     * @return 返回是否成功
     */
    @FormUrlEncoded
    @POST("cancel")
    Observable<String> cancelOrder(@FieldMap HashMap<String, Object> map);

    /**
     * 提交预约行程
     *
     * @return 返回订单信息
     */
    @FormUrlEncoded
    @POST("addAppotime")
    Observable<OrderEntity> addAppointment(@Field("origin") String origin,
                                    @Field("originTitle") String originTitle,
                                    @Field("originCity") String originCity,
                                    @Field("originLat") double originLat,
                                    @Field("originLng") double originLng,
                                    @Field("dest") String dest,
                                    @Field("destTitle") String destTitle,
                                    @Field("destCity") String destCity,
                                    @Field("destLat") double destLat,
                                    @Field("destLng") double destLng,
                                    @Field("actualName") String actualName,
                                    @Field("actualMobile") String actualMobile,
                                    @Field("departTime") long departTime,
                                    @Field("content") String content,
                                    @Field("serviceFare") double serviceFare);


    /**
     * 提交即时行程
     *
     * @return 返回订单信息
     */
    @FormUrlEncoded
    @POST("addRealtime")
    Observable<OrderEntity> addRealtime(@Field("origin") String origin,
                                 @Field("originTitle") String originTitle,
                                 @Field("originCity") String originCity,
                                 @Field("originLat") double originLat,
                                 @Field("originLng") double originLng,
                                 @Field("dest") String dest,
                                 @Field("destTitle") String destTitle,
                                 @Field("destCity") String destCity,
                                 @Field("destLat") double destLat,
                                 @Field("destLng") double destLng,
                                 @Field("actualName") String actualName,
                                 @Field("actualMobile") String actualMobile,
                                 @Field("content") String content,
                                 @Field("serviceFare") double serviceFare);

    /**
     * 取消行程详情
     *
     * @return 返回取消详情
     */
    @POST("cancel/detail")
    Observable<CancelEntity> getCancelDetail(@Query("orderUuid") String orderUuid);

    /**
     * 获取费用详情
     *
     * @return 返回费用详情
     */
    @FormUrlEncoded
    @POST("fare/detail")
    Observable<FareEntity> getFareDetail(@FieldMap HashMap<String, String> map);

    /**
     * 获取等待费用详情
     *
     * @return 返回等待费用详情
     */
    @POST("waitFare/detail")
    Observable<WaitEntity> getWaitFareDetail(@Query("orderUuid") String orderUuid);

    /**
     * 查询支付结果: "1" 已支付, "2" 支付中, "3" 已关闭
     */
    @POST("pay/result")
    Observable<String> queryPayResult(@Query("orderUuid") String orderUuid);

    @POST("cashPay/detail")
    Observable<CashPayEntity> getCashPay(@Query("orderUuid") String orderUuid);

    /**
     * 通知亲情账户支付
     */
    @FormUrlEncoded
    @POST("familyPay/add")
    Observable<String> addFamilyPay(@Field("orderUuid") String orderUuid,
                                    @Field("familyAccountUuid") String familyAccountUuid);

    /**
     * The returned WechatEntity carries the values that PaymentManager.wechatPay copies one by one
     * into a WeChat PayReq: appId, partnerId, prepayId, nonceStr, timeStamp, packageValue and
     * sign. A change to this response's shape therefore has to be matched there. orderUuid,
     * payUuid and ip are sent as form fields exactly as given, with no checks on the client side.
     */
    @FormUrlEncoded
    @POST("wechatPay/detail")
    Observable<WechatEntity> getWechatPay(@Field("orderUuid") String orderUuid, @Field("payUuid") String payUuid,
                                          @Field("ip") String ip);

    @FormUrlEncoded
    @POST("comment/add")
    Observable<String> addComment(@FieldMap HashMap<String, Object> map);
}
