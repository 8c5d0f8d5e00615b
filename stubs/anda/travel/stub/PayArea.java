// Part of the REST stand-in (see ApiServer): paying for an order and the trip's end. Adds to the order detail the
// passenger's balance, the driver's number, the pay types (balance, the family accounts that pay for the user,
// WeChat, Alipay, bank card with the bound card) and the coupon: the one kept on the order, else the user's first
// usable coupon is offered; the amount to pay is the fare less the coupon. Pays by balance or family account for real
// from ApiServer.User.balance (too little: refused), by bank card through the bank stand-in (WalletArea's PayChannel,
// after the card's SMS code); gives Alipay order strings and WeChat pay data, and answers pay results from what the
// Alipay and WeChat stand-ins (com.alipay.sdk.app.PayTask, com.tencent.mm.opensdk.openapi.WXAPIFactory) paid; a
// coupon paid with leaves the user's coupons; rating tags; keeps ratings on the order, police calls and emergency contacts.
package anda.travel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayArea implements ApiServer.Area {

    private static final String[] RATE_TAGS = {"准时到达", "车内整洁", "服务热情", "驾驶平稳", "路线熟悉", "礼貌周到"};

    private final ApiServer api;
    /** Uuids of the orders the alarm was raised for, in order. */
    public final List<String> alarms = new ArrayList<>();
    private final Map<String, JSONArray> contacts = new HashMap<>();
    private int ids;

    PayArea(ApiServer api) {
        this.api = api;
    }

    /** The order detail with the passenger's balance, the driver's number and, while unpaid, the pay types. */
    JSONObject detail(JSONObject order, ApiServer.User user) {
        order.put("passenger", new JSONObject().fluentPut("mobile", user.mobile).fluentPut("balance", user.balance));
        String driver = order.getString("driverUuid");
        if (driver != null) {
            order.put("driverMobile", String.format("1370000%04d", Integer.parseInt(driver.substring("DRIVER".length()))));
        }
        if (order.getIntValue("mainStatus") == 30) {
            JSONArray kinships = new JSONArray();
            for (JSONObject kinship : api.kinships) {
                ApiServer.User main = api.userByUuid(kinship.getString("mainUuid"));
                if (user.uuid.equals(kinship.getString("subUuid")) && main != null) {
                    kinships.add(new JSONObject().fluentPut("uuid", kinship.getString("uuid"))
                            .fluentPut("mainAccountAmount", main.balance).fluentPut("mainAccountNickname", kinship.getString("nickName")));
                }
            }
            JSONArray types = new JSONArray();
            types.add(new JSONObject().fluentPut("payType", "余额支付"));
            if (!kinships.isEmpty()) {
                types.add(new JSONObject().fluentPut("payType", "亲情账户支付").fluentPut("data", kinships.toJSONString()));
            }
            types.add(new JSONObject().fluentPut("payType", "微信支付"));
            types.add(new JSONObject().fluentPut("payType", "支付宝支付"));
            JSONArray cards = WalletArea.of(api).boundCards(user);
            types.add(new JSONObject().fluentPut("payType", "银行卡支付").fluentPut("data", cards.isEmpty() ? null : cards.toJSONString()));
            order.put("payTypeList", types);
            JSONObject coupon = coupon(order, user);
            if (coupon != null) {
                order.fluentPut("couponUuid", coupon.getString("uuid")).fluentPut("couponFare", coupon.getDoubleValue("money"))
                        .fluentPut("originalFare", order.getDoubleValue("totalFare"));
            }
            order.put("couponRemark", String.format("余额 %.2f 元 去充值>", user.balance));
        }
        return order;
    }

    @Override
    public Object handle(String path, Map<String, String> p, ApiServer.User user) {
        switch (path) {
            case "token/order/fare/detail":
                return fare(user, p);
            case "token/order/familyPay/add": {
                JSONObject order = unpaid(user, p);
                return "app_id=stub&out_trade_no=" + order.getString("uuid") + "&total_amount=" + toPay(order, user);
            }
            case "token/order/cashPay/detail":
                return new JSONObject().fluentPut("amount", String.valueOf(toPay(unpaid(user, p), user)));
            case "token/order/bankPay": {
                JSONObject order = unpaid(user, p);
                if (WalletArea.of(api).bankPay(user, p, toPay(order, user))) {
                    paid(order, "BANK_PAY", user);
                }
                return order.getIntValue("mainStatus") == 40 ? "1" : "3";
            }
            case "token/coupon/use": {
                JSONObject order = unpaid(user, p);
                String uuid = ApiServer.text(p, "couponUuid");
                if (!api.coupons.couponsOf(user).stream().anyMatch(coupon -> uuid.equals(coupon.getString("uuid")))) {
                    throw new ApiServer.Reply(90000, "优惠券不可用", null);
                }
                order.put("couponUuid", uuid);
                return "使用成功";
            }
            case "token/order/wechatPay/detail": {
                JSONObject order = unpaid(user, p);
                return new JSONObject().fluentPut("appId", "stub").fluentPut("partnerId", "stub").fluentPut("packageValue", "Sign=WXPay")
                        .fluentPut("sign", "stub").fluentPut("prepayId", "PREPAY" + order.getString("uuid"))
                        .fluentPut("nonceStr", String.valueOf(++ids)).fluentPut("timeStamp", System.currentTimeMillis() / 1000);
            }
            case "token/order/pay/result": {
                JSONObject order = api.order(user, p);
                if (order.getIntValue("mainStatus") == 30 && PayTask.wasPaid("out_trade_no=" + order.getString("uuid") + "&")) {
                    paid(order, "ALI_PAY", user);
                } else if (order.getIntValue("mainStatus") == 30 && WXAPIFactory.wasPaid("PREPAY" + order.getString("uuid"))) {
                    paid(order, "WECHAT_PAY", user);
                }
                return order.getIntValue("mainStatus") == 40 ? "1" : "3";
            }
            case "token/order/comment/add": {
                JSONObject order = api.order(user, p);
                if (order.getIntValue("mainStatus") != 40) {
                    throw new ApiServer.Reply(90000, "订单未完成", null);
                }
                order.fluentPut("score", (int) ApiServer.number(p, "score")).fluentPut("tags", p.get("tags")).fluentPut("note", p.get("note"));
                return "评价成功";
            }
            case "common/tag/rate/list": {
                JSONArray tags = new JSONArray();
                for (String tag : RATE_TAGS) {
                    tags.add(new JSONObject().fluentPut("tagName", tag));
                }
                return tags;
            }
            case "token/alarm/deal":
                alarms.add(api.order(user, p).getString("uuid"));
                return "已报警";
            case "token/urgentContact/list":
                return new JSONObject().fluentPut("contacts", contactsOf(user));
            case "token/urgentContact/deal": {
                String mobile = ApiServer.text(p, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw new ApiServer.Reply(90000, "手机号码有误", null);
                }
                JSONObject contact = new JSONObject().fluentPut("uuid", "CONTACT" + (++ids))
                        .fluentPut("name", ApiServer.text(p, "name")).fluentPut("mobile", mobile);
                contactsOf(user).add(contact);
                return new JSONObject();
            }
            case "token/urgentContact/del": {
                String uuid = ApiServer.text(p, "contactUuid");
                contactsOf(user).removeIf(contact -> uuid.equals(((JSONObject) contact).getString("uuid")));
                return "删除成功";
            }
            default:
                return ApiServer.NOT_MINE;
        }
    }

    private JSONArray contactsOf(ApiServer.User user) {
        return contacts.computeIfAbsent(user.uuid, uuid -> new JSONArray());
    }

    /** The order named, or else the user's latest order; it must be unpaid (main status 30). */
    private JSONObject unpaid(ApiServer.User user, Map<String, String> p) {
        JSONObject order = p.containsKey("orderUuid") ? api.order(user, p) : api.latestOrder(user.uuid);
        if (order == null || order.getIntValue("mainStatus") != 30) {
            throw new ApiServer.Reply(90000, "没有待支付的订单", null);
        }
        return order;
    }

    /**
     * The unpaid order's fare (one cost item) with its coupon and the user's balance; with payType BALANCE_PAY or
     * KINSHIP_PAY (accountUuid = a family binding paying for the user) the fare less the coupon is paid from that
     * balance, refused when the balance is short.
     */
    private JSONObject fare(ApiServer.User user, Map<String, String> p) {
        JSONObject order = unpaid(user, p);
        double total = toPay(order, user);
        JSONObject coupon = coupon(order, user);
        String payType = p.get("payType");
        ApiServer.User payer = null;
        if ("BALANCE_PAY".equals(payType)) {
            payer = user;
        } else if ("KINSHIP_PAY".equals(payType)) {
            payer = api.userByUuid(api.kinship(p.get("accountUuid"), "subUuid", user).getString("mainUuid"));
        } else if (payType != null) {
            throw new ApiServer.Reply(90000, "不支持的支付方式", null);
        }
        if (payer != null) {
            if (payer.balance < total) {
                throw new ApiServer.Reply(90000, "余额不足", null);
            }
            payer.balance = Math.round((payer.balance - total) * 100) / 100.0;
            paid(order, payType, user);
        }
        JSONArray items = new JSONArray();
        items.add(new JSONObject().fluentPut("name", "行程费").fluentPut("fare", order.getDoubleValue("totalFare")));
        return new JSONObject().fluentPut("totalFare", total).fluentPut("couponMoney", coupon == null ? null : coupon.get("money"))
                .fluentPut("balance", user.balance).fluentPut("costItemBean", items)
                .fluentPut("couponRemark", String.format("余额 %.2f 元 去充值>", user.balance));
    }

    /** The coupon kept on the order, else the user's first usable coupon (offered for it); null when the user has none. */
    private JSONObject coupon(JSONObject order, ApiServer.User user) {
        List<JSONObject> mine = api.coupons.couponsOf(user);
        for (JSONObject coupon : mine) {
            if (coupon.getString("uuid").equals(order.getString("couponUuid"))) {
                return coupon;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** The fare less the coupon, at least 0. */
    private double toPay(JSONObject order, ApiServer.User user) {
        JSONObject coupon = coupon(order, user);
        double money = coupon == null ? 0 : coupon.getDoubleValue("money");
        return Math.max(0, Math.round((order.getDoubleValue("totalFare") - money) * 100) / 100.0);
    }

    /** Paid: the order is finished, keeps its coupon, and the coupon is used up. */
    private void paid(JSONObject order, String payType, ApiServer.User user) {
        JSONObject coupon = coupon(order, user);
        if (coupon != null) {
            order.fluentPut("couponUuid", coupon.getString("uuid")).fluentPut("couponFare", coupon.getDoubleValue("money"));
            api.coupons.couponsOf(user).remove(coupon);
        }
        order.fluentPut("subStatus", 40100).fluentPut("mainStatus", 40).fluentPut("statusTime", System.currentTimeMillis())
                .fluentPut("payType", payType);
    }
}
