/*
 * Wraps UserApi for the passenger account: login, profile, payment cards, recharge, emergency
 * contacts and kinship payment, mostly passing calls through or building the form map each
 * endpoint takes. Login state lives in ApiManager: login stores the token, uuid, phone and user
 * object there, isLoggedIn checks only for a stored token, and getUserInfo reads the stored user
 * back. The passenger an order is placed for is held only in memory in this singleton, set by
 * savePassenger and read by getPassenger.
 */
package anda.travel.passenger.data.user;

import anda.travel.network.RequestBean;
import anda.travel.network.RequestParams;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.api.UserApi;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.AutoShareEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.PassUrgentListEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.utils.ApiManager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * 用户仓库：登录状态、用户信息、代叫乘客、车型与预估费用
 */
@Singleton
public class UserRepository {

    /**
     * 登录后保存的用户信息（PassengerEntity）
     */
    public static final String KEY_USER_INFO = "UserRepository#USER_INFO";

    private final UserApi userApi;
    private final ApiManager apiManager;
    /**
     * Kept only in this field, so it does not survive a new process; savePassenger(null) clears
     * it.
     */
    private PassengerEntity passenger;

    @Inject
    public UserRepository(UserApi userApi, ApiManager apiManager) {
        this.userApi = userApi;
        this.apiManager = apiManager;
    }

    public boolean isLoggedIn() {
        // Only checks that a non-empty token string is stored; it does not ask the server whether
        // the token is still valid.
        return !TextUtils.isEmpty(RetrofitRequestTool.getToken(apiManager));
    }

    /**
     * 发送登录验证码（type 1：登录）
     */
    public Observable<String> sendCode(String mobile) {
        return userApi.sendIdCode(1, mobile);
    }

    /**
     * 验证码登录；成功后保存 token、uuid、手机号和用户信息
     */
    public Observable<PassengerEntity> login(String mobile, String idCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("idCode", idCode);
        // The saves run in doOnNext, before subscribers receive the user, so by the time onNext
        // reaches them ApiManager already holds the new token. A failed login stores nothing.
        return userApi.login(map).doOnNext(user -> {
            RetrofitRequestTool.saveToken(apiManager, user.getToken());
            RetrofitRequestTool.saveUuid(apiManager, user.getUuid());
            // The phone saved is the mobile number passed in, not a value from the response.
            RetrofitRequestTool.savePhone(apiManager, mobile);
            apiManager.put(KEY_USER_INFO, user);
        });
    }

    /**
     * Returns the same ApiManager that holds the token, so code using it shares this login state.
     */
    public ApiManager getTokenStore() {
        return apiManager;
    }

    /**
     * 保存的用户信息，没有时不发射
     */
    public Observable<PassengerEntity> getUserInfo() {
        // defer re-reads ApiManager on every subscription, so a subscription made before login
        // still sees a user saved later.
        return Observable.defer(() -> {
            PassengerEntity user = apiManager.get(KEY_USER_INFO, PassengerEntity.class);
            return user == null ? Observable.<PassengerEntity>empty() : Observable.just(user);
        });
    }

    /**
     * 代叫的乘客，未指定时不发射
     */
    public Observable<PassengerEntity> getPassenger() {
        // Unlike getUserInfo, this is decided when the method is called, so an Observable kept and
        // subscribed later still reflects the passenger as it was at call time.
        return passenger == null ? Observable.empty() : Observable.just(passenger);
    }

    public void savePassenger(PassengerEntity passenger) {
        this.passenger = passenger;
    }

    public Observable<List<CarTypeEntity>> getCarTypes(String busiUuid) {
        return userApi.getCarTypes(busiUuid);
    }

    public Observable<RequestBean> checkWechatPay(String payUuid) {
        return userApi.checkWechatPay(payUuid);
    }

    public Observable<List> getCoupons(int page) {
        return userApi.getCoupons(page);
    }

    public Observable<List> getDrivers() {
        return userApi.getDrivers();
    }

    public Observable<String> useCoupon(RequestParams params) {
        // Passes the map from params on unchanged.
        return userApi.useCoupon(params.getParams());
    }

    /**
     * 预估费用，返回按 serviceType 分组的 JSON
     *
     * @param passengerCount 乘车人数
     * @param distance       路程（公里）
     * @param duration       时长（毫秒）
     * @param isSurcharge    是否预约
     */
    public Observable<String> getFareEstimate(String busiUuid, double passengerCount, double distance,
                                              long duration, long departTime, boolean isSurcharge,
                                              AddressEntity start, AddressEntity end) {
        // Only the start's area code is sent. Coordinates go as longitude then latitude, for start
        // and then end, and isSurcharge becomes 1 or 0. A null start or end throws here.
        return userApi.getFareValuation(busiUuid, passengerCount, distance, duration, departTime,
                start.getAdCode(), isSurcharge ? 1 : 0,
                start.getLng(), start.getLat(), end.getLng(), end.getLat());
    }

    public Observable<List<anda.travel.passenger.data.entity.BankCardEntity>> getBankCards() {
        return userApi.getBankCards();
    }

    /**
     * 按卡号查询发卡行
     */
    public Observable<anda.travel.passenger.data.entity.BankCardEntity> getBankCard(String cardNo) {
        return userApi.getBankCard(cardNo);
    }

    /**
     * 提交绑卡信息（持卡人、身份证号、银行预留手机号），返回待短信验证的卡 uuid
     */
    public Observable<String> bindBankCard(String cardNo, String name, String idNo, String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardNo", cardNo);
        map.put("name", name);
        map.put("idNo", idNo);
        map.put("mobile", mobile);
        return userApi.bindBankCard(map);
    }

    public Observable<String> sendBankCardCode(String cardUuid) {
        return userApi.sendBankCardCode(cardUuid);
    }

    public Observable<String> confirmBankCard(String cardUuid, String idCode) {
        return userApi.confirmBankCard(cardUuid, idCode);
    }

    public Observable<String> unbindBankCard(String cardUuid) {
        return userApi.unbindBankCard(cardUuid);
    }

    public Observable<String> certify() {
        return userApi.certify();
    }

    /**
     * 服务端的乘客信息（姓名、余额）
     */
    public Observable<PassengerEntity> getPassengerInfo() {
        return userApi.getPassengerInfo();
    }

    public Observable<List<anda.travel.passenger.data.entity.RechargeEntity>> getRechargeAmounts() {
        return userApi.getRechargeAmounts();
    }

    public Observable<List<anda.travel.passenger.data.entity.PayTypeEntity>> getRechargePayTypes() {
        return userApi.getRechargePayTypes();
    }

    /**
     * 充值 money 元；payType 为 bank 时带卡 uuid 与短信验证码，wechat、alipay 时两者为 null
     */
    public Observable<String> recharge(String payType, String money, String cardUuid, String idCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("payType", payType);
        map.put("money", money);
        // The card uuid and code travel together: a non-null cardUuid adds both keys, even if
        // idCode is null. With cardUuid null neither is sent, so payType wechat with money 50
        // sends only those two fields.
        if (cardUuid != null) {
            map.put("cardUuid", cardUuid);
            map.put("idCode", idCode);
        }
        return userApi.recharge(map);
    }

    public Observable<anda.travel.passenger.data.entity.WechatEntity> wechatRecharge(String money) {
        // The pay type is fixed to wechat here; other channels go through recharge.
        return userApi.wechatRecharge("wechat", money);
    }

    public Observable<String> checkRecharge() {
        return userApi.checkRecharge();
    }

    public Observable<String> payOrderByCard(String orderUuid, String cardUuid, String idCode) {
        return userApi.payOrderByCard(orderUuid, cardUuid, idCode);
    }

    /**
     * 紧急联系人: 列表、添加、删除
     */
    public Observable<PassUrgentListEntity> getUrgentContacts() {
        return userApi.getUrgentContacts();
    }

    /**
     * Adds one contact from a name and mobile; the response comes back as an AutoShareEntity.
     */
    public Observable<AutoShareEntity> addUrgentContact(String name, String mobile) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile", mobile);
        return userApi.dealUrgentContact(map);
    }

    public Observable<String> deleteUrgentContact(String contactUuid) {
        return userApi.deleteUrgentContact(contactUuid);
    }

    public Observable<anda.travel.passenger.data.entity.KinshipListEntity> getKinshipList() {
        return userApi.getKinshipList();
    }

    /**
     * 绑定亲情账户：我为手机号 mobile 的乘客代付
     */
    public Observable<String> bindKinship(String mobile, String nickName) {
        return userApi.bindKinship(mobile, nickName);
    }

    /**
     * The payer and beneficiary lists each take a uuid chosen by the caller and pass it through
     * unchanged.
     */
    public Observable<List<anda.travel.passenger.data.entity.KinshipOrderEntity>> getPayerKinshipOrders(String uuid) {
        return userApi.getPayerKinshipOrders(uuid);
    }

    public Observable<List<anda.travel.passenger.data.entity.KinshipOrderEntity>> getBeneficiaryKinshipOrders(String uuid) {
        return userApi.getBeneficiaryKinshipOrders(uuid);
    }

    public Observable<String> updateBeneficiaryName(String uuid, String name) {
        return userApi.updateBeneficiaryName(uuid, name);
    }

    public Observable<String> updatePayerName(String uuid, String name) {
        return userApi.updatePayerName(uuid, name);
    }

    public Observable<String> unbindBeneficiary(String uuid) {
        return userApi.unbindBeneficiary(uuid);
    }

    public Observable<String> unbindPayer(String uuid) {
        return userApi.unbindPayer(uuid);
    }
}
