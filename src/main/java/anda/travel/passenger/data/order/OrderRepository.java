/*
 * Exposes order and trip calls as Observables over TripApi, OrderApi and UserApi, mostly passing
 * calls through and building the request maps the APIs take. Only order details are cached, in a
 * concurrent map keyed by order uuid. A detail request fills an entry when it emits, and
 * clearOrderCache empties one uuid, so callers must clear an entry to see fresh server state.
 * Order creation picks the appointment or realtime endpoint from the parameters.
 */
package anda.travel.passenger.data.order;

import anda.travel.passenger.api.OrderApi;
import anda.travel.passenger.api.TripApi;
import anda.travel.passenger.api.UserApi;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.RealPointEntity;
import anda.travel.passenger.data.entity.WaitEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.data.params.SaveOrderParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * 订单仓库，订单详情按 uuid 缓存
 */
@Singleton
public class OrderRepository {

    private final TripApi tripApi;
    private final OrderApi orderApi;
    private final UserApi userApi;
    /**
     * ConcurrentHashMap rejects null keys and values, so a null orderUuid throws at the lookup in
     * getOrderDetail.
     */
    private final Map<String, OrderEntity> orders = new ConcurrentHashMap<>();

    @Inject
    public OrderRepository(TripApi tripApi, OrderApi orderApi, UserApi userApi) {
        this.tripApi = tripApi;
        this.orderApi = orderApi;
        this.userApi = userApi;
    }

    public Observable<HomeOrderEntity> getCurrentOrder() {
        return tripApi.getHomeStatus();
    }

    public Observable<OrderEntity> getOrderDetail(String orderUuid) {
        OrderEntity order = orders.get(orderUuid);
        // A cached entry is returned as is, with no network call, until clearOrderCache removes
        // it.
        if (order != null) {
            return Observable.just(order);
        }
        // The cache is written only when the request emits, so a failed request caches nothing and
        // the next call tries the network again.
        return tripApi.getOrderDetail(orderUuid).doOnNext(entity -> orders.put(orderUuid, entity));
    }

    public void clearOrderCache(String orderUuid) {
        orders.remove(orderUuid);
    }

    public Observable<OrderEntity> createOrder(String busiUuid, SaveOrderParam param) {
        HashMap<String, Object> map = param.toMap(busiUuid);
        // isAppointment mirrors the surcharge flag given to SaveOrderParam.createFrom.
        return param.isAppointment() ? orderApi.createAppointment(map) : orderApi.createRealtime(map);
    }

    /**
     * 取消订单
     *
     * @param subStatus 取消时订单所处的子状态，服务器状态不符时返回 1100
     */
    public Observable<String> cancelOrder(String orderUuid, String cancelMsg, int subStatus) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderUuid", orderUuid);
        map.put("subStatus", subStatus);
        // A null message is left out of the form rather than sent as an empty value, while
        // subStatus is always sent.
        if (cancelMsg != null) {
            map.put("cancelMsg", cancelMsg);
        }
        return tripApi.cancelOrder(map);
    }

    /**
     * 按取消原因取消订单
     */
    public Observable<String> cancelOrder(String orderUuid, String cancelUuid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderUuid", orderUuid);
        if (cancelUuid != null) {
            map.put("cancelUuid", cancelUuid);
        }
        return tripApi.cancelOrder(map);
    }

    public Observable<WaitEntity> getWaitFare(String orderUuid) {
        return tripApi.getWaitFareDetail(orderUuid);
    }

    public Observable<List<RealPointEntity>> getRealPoints(String orderUuid) {
        return tripApi.getPositions(orderUuid);
    }

    public Observable<String> callPolice(String orderUuid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderUuid", orderUuid);
        return userApi.dealAlarm(map);
    }

    public Observable<String> queryPayResult(String orderUuid) {
        return tripApi.queryPayResult(orderUuid);
    }

    public Observable<CashPayEntity> getCashPay(String orderUuid) {
        return tripApi.getCashPay(orderUuid);
    }

    public Observable<String> getFamilyPay(String orderUuid, String familyAccountUuid) {
        return tripApi.addFamilyPay(orderUuid, familyAccountUuid);
    }

    public Observable<WechatEntity> getWechatPay(String orderUuid, String payUuid, String ip) {
        return tripApi.getWechatPay(orderUuid, payUuid, ip);
    }

    public Observable<String> commentOrder(String orderUuid, int score, String tags, String note) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderUuid", orderUuid);
        map.put("score", score);
        // Null tags or note are sent as empty strings, so both fields are always present.
        map.put("tags", tags == null ? "" : tags);
        map.put("note", note == null ? "" : note);
        return tripApi.addComment(map);
    }

    public Observable<FareEntity> getFare(String couponUuid, String accountUuid, String payType) {
        HashMap<String, String> map = new HashMap<>();
        // Each row pairs a form key with its value, and only non-null values are sent; with only
        // payType given, the map holds just payType.
        for (String[] field : new String[][]{{"couponUuid", couponUuid}, {"accountUuid", accountUuid}, {"payType", payType}}) {
            if (field[1] != null) {
                map.put(field[0], field[1]);
            }
        }
        return tripApi.getFareDetail(map);
    }
}
