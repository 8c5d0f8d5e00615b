/*
 * Declares the account, configuration, tag, address, payment, coupon, bank card, recharge and
 * kinship endpoints of the passenger API as a Retrofit interface; each method returns an rx
 * Observable once RetrofitUtil.getService builds the client. Paths are relative to the service's
 * base URL except in getBusCities, whose leading slash makes Retrofit keep only the host and use
 * /api/pass/route/getCity as written. getOpenCities and getCities post to the same path but expect
 * different element types, and recharge and wechatRecharge share token/recharge/pay, with the
 * payType sent deciding which response shape fits. uploadFeedback is multipart, so its params
 * travel as URL query parameters and its pictures as parts such as those built by
 * RetrofitUtil.getRequestParts.
 */
package anda.travel.passenger.api;

import anda.travel.network.RequestBean;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.AutoShareEntity;
import anda.travel.passenger.data.entity.BusCityEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.data.entity.CustomEntity;
import anda.travel.passenger.data.entity.FeedbackEntity;
import anda.travel.passenger.data.entity.HomeAdEntity;
import anda.travel.passenger.data.entity.OpenListEntity;
import anda.travel.passenger.data.entity.PassUrgentListEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.entity.SafeWarnEntity;
import anda.travel.passenger.data.entity.SysConfigEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.data.entity.UpgradeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Api接口定义
 */

public interface UserApi {
    /**
     * 获取发送短信验证码
     *
     * @param mobile 手机号
     * @return 返回短信验证码
     */
    @FormUrlEncoded
    @POST("common/idCode/send")
    Observable<String> sendIdCode(
            @Field("type") int type,
            @Field("mobile") String mobile
    );


    /**
     * 登录
     *
     * @return 返回乘客信息
     */
    @FormUrlEncoded
    @POST("login")
    Observable<PassengerEntity> login(@FieldMap HashMap<String, Object> map);


    /**
     * 获取系统配置
     *
     * @return 返回系统配置
     */
    @POST("common/sysConfig")
    Observable<SysConfigEntity> getSysConfig();

    /**
     * 获取开通城市列表
     *
     * @return 返回开通城市列表
     */
    @POST("common/auth/city/list")
    Observable<ArrayList<OpenListEntity>> getOpenCities();

    /**
     * 获取首页广告列表
     *
     * @return 返回首页广告列表
     */
    @POST("common/ad/list")
    Observable<ArrayList<HomeAdEntity>> getHomeAds();

    /**
     * 报警处理
     *
     * @return 返回处理结果
     */
    @FormUrlEncoded
    @POST("token/alarm/deal")
    Observable<String> dealAlarm(@FieldMap HashMap<String, Object> map);

    /**
     * 获取紧急联系人列表
     *
     * @return 获取紧急联系人列表
     */
    @POST("token/urgentContact/list")
    Observable<PassUrgentListEntity> getUrgentContacts();

    /**
     * 紧急联系人增加或编辑
     *
     * @return 返回处理结果
     */
    @FormUrlEncoded
    @POST("token/urgentContact/deal")
    Observable<AutoShareEntity> dealUrgentContact(@FieldMap HashMap<String, Object> map);

    /**
     * 紧急联系人删除
     *
     * @return 返回处理结果
     */
    @FormUrlEncoded
    @POST("token/urgentContact/del")
    Observable<String> deleteUrgentContact(@Field("contactUuid") String contactUuid);

    /**
     * 行程分享增加或编辑
     *
     * @return 返回行程分享信息
     */
    @FormUrlEncoded
    @POST("token/travelShare/deal")
    Observable<AutoShareEntity> dealAutoShare(@FieldMap HashMap<String, Object> map);

    /**
     * 获取行程分享响应列表
     *
     * @return 获取行程分享响应列表
     */
    @POST("token/travelShare/list")
    Observable<AutoShareEntity> getAutoShares();

    /**
     * 获取安全提醒
     *
     * @return 返回安全提醒
     */
    @FormUrlEncoded
    @POST("safeWarn/query")
    Observable<SafeWarnEntity> getSafeWarn(@Field("warnType") int warnType);

    /**
     * 获取城市列表
     *
     * @return 返回城市列表
     */
    @POST("common/auth/city/list")
    Observable<List<CityEntity>> getCities();

    /**
     * 获取业务类型列表
     *
     * @return 返回业务类型列表
     */
    @FormUrlEncoded
    @POST("common/auth/busi/list")
    Observable<List<BusinessEntity>> getBusinesses(@Field("adcode") String adcode);

    /**
     * 添加意见反馈
     *
     * @param params 意见反馈参数
     * @return 返回提交结果
     */
    @FormUrlEncoded
    @POST("token/user/feedback/add")
    Observable<String> addFeedback(@FieldMap Map<String, String> params);

    /**
     * 添加意见反馈
     *
     * @param params   意见反馈参数
     * @param pictures 意见反馈图片
     * @return 返回提交结果
     */
    @Multipart
    @POST("token/user/feedback/add")
    Observable<String> uploadFeedback(@QueryMap Map<String, String> params,
                               @Part MultipartBody.Part[] pictures);


    /**
     * 获取常用地址
     *
     * @return 返回常用地址列表
     */
    @POST("token/user/address/list")
    Observable<ArrayList<AddressEntity>> getAddresses();

    /**
     * 添加常用地址
     *
     * @return 返回添加的常用地址
     */
    @FormUrlEncoded
    @POST("token/user/address/add")
    Observable<AddressEntity> addAddress(@FieldMap HashMap<String, Object> map);

    /**
     * 获取常用地址详情
     *
     * @return 返回常用地址详情
     */
    @FormUrlEncoded
    @POST("token/user/address/detail")
    Observable<AddressEntity> getAddressDetail(@Field("type") int type);

    /**
     * 获取机场地址
     *
     * @return 返回机场地址列表
     */
    @FormUrlEncoded
    @POST("common/airport/lsit")
    Observable<ArrayList<AirportEntity>> getAirports(@Field("busiUuid") String busiUuid);

    /**
     * 获取意见反馈
     *
     * @return 返回意见反馈列表
     */
    @FormUrlEncoded
    @POST("token/user/feedback/list")
    Observable<List<FeedbackEntity>> getFeedbacks(@FieldMap HashMap<String, Integer> map);

    /**
     * 获取投诉标签
     *
     * @return 返回投诉标签列表
     */
    @POST("common/tag/complain/list")
    Observable<List<TagEntity>> getComplainTags();

    /**
     * 根据标签ID获取对应的消息
     *
     * @return 返回标签对应消息
     */
    @FormUrlEncoded
    @POST("tag/takemsg")
    Observable<List<TagEntity>> getTakeMsgTags(@FieldMap HashMap<String, String> map);

    /**
     * 问题标签
     *
     * @return 返回问题标签
     */
    @FormUrlEncoded
    @POST("common/tag/problem/list")
    Observable<List<CustomEntity>> getProblemTags(@FieldMap HashMap<String, String> map);

    /**
     * 评价标签
     *
     * @return 返回评价标签
     */
    @POST("common/tag/rate/list")
    Observable<List<TagEntity>> getRateTags();

    /**
     * 取消标签
     *
     * @return 返回取消标签
     */
    @POST("common/tag/cancel/list")
    Observable<List<TagEntity>> getCancelTags();

    /**
     * 聊天信息标签
     *
     * @return 返回聊天信息标签
     */
    @POST("common/tag/talk/list")
    Observable<ArrayList<TagEntity>> getTalkTags();

    /**
     * 获取用户端最新版本升级信息
     *
     * @return 返回用户端最新版本升级信息
     */
    @FormUrlEncoded
    @POST("common/version/check")
    Observable<UpgradeEntity> checkUpgrade(@FieldMap HashMap<String, Object> map);

    /**
     * 获取默认地址列表
     *
     * @return 返回默认地址列表
     */
    @FormUrlEncoded
    @POST("common/default/dest/lsit")
    Observable<List<AddressEntity>> getDefaultDestinations(@Field("city") String cityCode);

    /**
     * 获取运营类
     *
     * @return 返回运营类
     */
    @FormUrlEncoded
    @POST("common/activity/dest/lsit")
    Observable<List<AddressEntity>> getActivityDestinations(@Field("city") String city);


    /**
     * 获取Home附近车辆
     *
     * @return 返回附近车辆
     */
    @FormUrlEncoded
    @POST("common/map/around")
    Observable<List<CarEntity>> getNearbyCars(@Field("busiUuid") String busiUuid, @Field("lng") double lng, @Field("lat") double lat);


    /**
     * 获取专车车型列表
     *
     * @return 返回专车车型列表
     */
    @FormUrlEncoded
    @POST("order/vehLv/list")
    Observable<List<CarTypeEntity>> getCarTypes(@Field("busiUuid") String busiUuid);


    /**
     * 获取预估费用
     *
     * @return 返回预估费用
     */
    @FormUrlEncoded
    @POST("order/valuationFare/list")
    Observable<String> getFareValuation(@Field("busiUuid") String busiUuid,
                                 @Field("serviceFare") double serviceFare,
                                 @Field("planTrip") double planTrip,
                                 @Field("planTime") long planTime,
                                 @Field("departTime") long departTime,
                                 @Field("adcode") String adcode,
                                 @Field("typeTime") int typeTime,
                                 @Field("originLng") double originLng,
                                 @Field("originLat") double originLat,
                                 @Field("destLng") double destLng,
                                 @Field("destLat") double destLat
    );


    /**
     * 获取公交城市列表
     *
     * @return 返回公交城市列表
     */
    @FormUrlEncoded
    @POST("/api/pass/route/getCity")
    Observable<List<BusCityEntity>> getBusCities(@FieldMap HashMap<String, String> map);

    /**
     * 微信支付结果确认, 返回整个应答
     */
    @FormUrlEncoded
    @POST("token/pay/wechat/check")
    Observable<RequestBean> checkWechatPay(@Field("payUuid") String payUuid);

    /**
     * The list has no element type, so the converter returns untyped items that callers must
     * convert themselves; nowPage is the page number and is sent as a form field.
     */
    @FormUrlEncoded
    @POST("token/coupon/list")
    Observable<List> getCoupons(@Field("nowPage") int page);

    /**
     * Takes no parameters and, like getCoupons, returns a list without an element type, so items
     * need converting before use.
     */
    @POST("token/driver/list")
    Observable<List> getDrivers();

    /**
     * Each map entry becomes a form field; a null key or a null value makes Retrofit throw while
     * it builds the request.
     */
    @FormUrlEncoded
    @POST("token/coupon/use")
    Observable<String> useCoupon(@FieldMap HashMap<String, Object> map);

    /**
     * Entity types in this part of the interface are written with their full package instead of
     * being imported; the response is converted into a list of BankCardEntity.
     */
    @POST("token/bankcard/list")
    Observable<List<anda.travel.passenger.data.entity.BankCardEntity>> getBankCards();

    /** 按卡号查询发卡行 */
    @FormUrlEncoded
    @POST("token/bankcard/bank")
    Observable<anda.travel.passenger.data.entity.BankCardEntity> getBankCard(@Field("cardNo") String cardNo);

    /** 提交绑卡信息，返回待验证的卡 uuid */
    @FormUrlEncoded
    @POST("token/bankcard/bind")
    Observable<String> bindBankCard(@FieldMap HashMap<String, Object> map);

    /** 向银行卡预留手机号发送验证码 */
    @FormUrlEncoded
    @POST("token/bankcard/code/send")
    Observable<String> sendBankCardCode(@Field("cardUuid") String cardUuid);

    /**
     * Last step of binding a card: bindBankCard returns the cardUuid, sendBankCardCode sends a
     * code to the card's reserved phone number, and this call submits that same uuid together with
     * the code the user received.
     */
    @FormUrlEncoded
    @POST("token/bankcard/bind/confirm")
    Observable<String> confirmBankCard(@Field("cardUuid") String cardUuid, @Field("idCode") String idCode);

    /**
     * Identifies the card by the cardUuid that bindBankCard returned; the server's answer comes
     * back as a plain string.
     */
    @FormUrlEncoded
    @POST("token/bankcard/unbind")
    Observable<String> unbindBankCard(@Field("cardUuid") String cardUuid);

    /** 实名认证：以绑卡的持卡人姓名认证 */
    @POST("token/passenger/certify")
    Observable<String> certify();

    /** 乘客信息（姓名、余额） */
    @POST("token/passenger/info")
    Observable<PassengerEntity> getPassengerInfo();

    /**
     * Lists the recharge amounts offered; a chosen amount is later sent through recharge, or as
     * the money field of wechatRecharge.
     */
    @POST("token/recharge/list")
    Observable<List<anda.travel.passenger.data.entity.RechargeEntity>> getRechargeAmounts();

    /**
     * Lists recharge payment types; according to recharge's comment, the payType sent back is
     * bank, wechat or alipay, and bank also needs cardUuid and idCode.
     */
    @POST("token/recharge/payType/list")
    Observable<List<anda.travel.passenger.data.entity.PayTypeEntity>> getRechargePayTypes();

    /** 充值，payType: bank（需 cardUuid、idCode）、wechat、alipay */
    @FormUrlEncoded
    @POST("token/recharge/pay")
    Observable<String> recharge(@FieldMap HashMap<String, Object> map);

    /** 微信充值：返回微信支付参数 */
    @FormUrlEncoded
    @POST("token/recharge/pay")
    Observable<anda.travel.passenger.data.entity.WechatEntity> wechatRecharge(@Field("payType") String payType, @Field("money") String money);

    /** 微信、支付宝返回后确认充值结果，已支付时到账 */
    @POST("token/recharge/result")
    Observable<String> checkRecharge();

    /** 银行卡支付订单：短信验证码正确时扣款，返回 "1" 已支付、"3" 未支付 */
    @FormUrlEncoded
    @POST("token/order/bankPay")
    Observable<String> payOrderByCard(@Field("orderUuid") String orderUuid, @Field("cardUuid") String cardUuid, @Field("idCode") String idCode);

    /**
     * Sends the entered code as a single form field; the server's result is returned as a plain
     * string.
     */
    @FormUrlEncoded
    @POST("token/coupon/exchange")
    Observable<String> redeemCoupon(@Field("code") String code);

    /**
     * Takes no parameters and returns a list converted into ActivityCenterEntity items.
     */
    @POST("token/activity/list")
    Observable<List<anda.travel.passenger.data.entity.ActivityCenterEntity>> getActivities();

    /**
     * Unlike the kinship order queries below, this returns a single KinshipListEntity rather than
     * a list.
     */
    @POST("token/kinship/list")
    Observable<anda.travel.passenger.data.entity.KinshipListEntity> getKinshipList();

    /**
     * Sends the phone number and a nickname as two form fields to create a kinship binding.
     */
    @FormUrlEncoded
    @POST("token/kinship/bind")
    Observable<String> bindKinship(@Field("mobile") String mobile, @Field("nickName") String nickName);

    /**
     * Posts uuid to the payFor path; getBeneficiaryKinshipOrders is the same request sent to the
     * payForMe path.
     */
    @FormUrlEncoded
    @POST("token/kinship/payFor/orders")
    Observable<List<anda.travel.passenger.data.entity.KinshipOrderEntity>> getPayerKinshipOrders(@Field("uuid") String uuid);

    /**
     * Same request shape as getPayerKinshipOrders, differing only in the payForMe path segment.
     */
    @FormUrlEncoded
    @POST("token/kinship/payForMe/orders")
    Observable<List<anda.travel.passenger.data.entity.KinshipOrderEntity>> getBeneficiaryKinshipOrders(@Field("uuid") String uuid);

    /**
     * Renames on the payFor path, as unbindBeneficiary also uses payFor; updatePayerName and
     * unbindPayer use payForMe instead.
     */
    @FormUrlEncoded
    @POST("token/kinship/payFor/name")
    Observable<String> updateBeneficiaryName(@Field("uuid") String uuid, @Field("name") String name);

    /**
     * The payForMe counterpart of updateBeneficiaryName, taking the same uuid and name fields.
     */
    @FormUrlEncoded
    @POST("token/kinship/payForMe/name")
    Observable<String> updatePayerName(@Field("uuid") String uuid, @Field("name") String name);

    /**
     * Unbinds by uuid on the payFor path.
     */
    @FormUrlEncoded
    @POST("token/kinship/payFor/unbind")
    Observable<String> unbindBeneficiary(@Field("uuid") String uuid);

    /**
     * The payForMe counterpart of unbindBeneficiary, also keyed only by uuid.
     */
    @FormUrlEncoded
    @POST("token/kinship/payForMe/unbind")
    Observable<String> unbindPayer(@Field("uuid") String uuid);
}
