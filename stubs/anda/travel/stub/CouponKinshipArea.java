// Part of the REST stand-in (ApiServer): coupons, redeem codes, the activity centre and family accounts.
// Coupons: each user starts with 12, served 10 a page (nowPage from 1; a page past the end is empty); a known redeem
// code adds one coupon, once per user. Activity centre: three fixed entries. Family accounts: the shared
// ApiServer.kinships bindings; "nickName" is the payer's name for the member, "mainNickName" the member's name for the
// payer; a member's orders are the orders of the user paid for ("subUuid").
package anda.travel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CouponKinshipArea implements ApiServer.Area {

    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24 * 3600 * 1000L;
    /** Redeem codes the server knows: code, coupon name, yuan. */
    private static final Object[][] CODES = {{"NEWUSER", "新人券", 10.0}, {"HOLIDAY", "节日券", 20.0}};

    private final ApiServer api;
    private final Map<String, List<JSONObject>> coupons = new HashMap<>();
    private final Map<String, Set<String>> usedCodes = new HashMap<>();
    private int ids;

    CouponKinshipArea(ApiServer api) {
        this.api = api;
    }

    @Override
    public Object handle(String path, Map<String, String> p, ApiServer.User user) {
        switch (path) {
            case "token/coupon/list":
                List<JSONObject> mine = couponsOf(user);
                int from = Math.min(mine.size(), ((int) ApiServer.number(p, "nowPage") - 1) * PAGE_SIZE);
                return new JSONArray(new ArrayList<>(mine.subList(Math.max(0, from), Math.min(mine.size(), from + PAGE_SIZE))));
            case "token/coupon/exchange":
                return redeem(user, p.get("code"));
            case "token/activity/list":
                return activities();
            case "token/kinship/list":
                return kinshipList(user);
            case "token/kinship/bind":
                return bind(user, p);
            case "token/kinship/payFor/orders":
                return orders(api.kinship(ApiServer.text(p, "uuid"), "mainUuid", user));
            case "token/kinship/payForMe/orders":
                return orders(api.kinship(ApiServer.text(p, "uuid"), "subUuid", user));
            case "token/kinship/payFor/name":
                api.kinship(ApiServer.text(p, "uuid"), "mainUuid", user).put("nickName", ApiServer.text(p, "name"));
                return "修改成功";
            case "token/kinship/payForMe/name":
                api.kinship(ApiServer.text(p, "uuid"), "subUuid", user).put("mainNickName", ApiServer.text(p, "name"));
                return "修改成功";
            case "token/kinship/payFor/unbind":
                api.kinships.remove(api.kinship(ApiServer.text(p, "uuid"), "mainUuid", user));
                return "解绑成功";
            case "token/kinship/payForMe/unbind":
                api.kinships.remove(api.kinship(ApiServer.text(p, "uuid"), "subUuid", user));
                return "解绑成功";
            default:
                return ApiServer.NOT_MINE;
        }
    }

    /** The user's usable coupons; a coupon paid with leaves the list. */
    List<JSONObject> couponsOf(ApiServer.User user) {
        return coupons.computeIfAbsent(user.uuid, uuid -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                list.add(coupon("专车券" + i, 5 + i % 3 * 5));
            }
            return list;
        });
    }

    private JSONObject coupon(String name, double money) {
        return new JSONObject().fluentPut("uuid", "COUPON" + (++ids)).fluentPut("name", name).fluentPut("money", money)
                .fluentPut("endTime", System.currentTimeMillis() + 30 * DAY);
    }

    private String redeem(ApiServer.User user, String code) {
        if (code == null || code.isEmpty()) {
            throw new ApiServer.Reply(90000, "请输入兑换码", null);
        }
        for (Object[] known : CODES) {
            if (known[0].equals(code.toUpperCase())) {
                if (!usedCodes.computeIfAbsent(user.uuid, uuid -> new HashSet<>()).add((String) known[0])) {
                    throw new ApiServer.Reply(90000, "兑换码已使用", null);
                }
                couponsOf(user).add(0, coupon((String) known[1], (Double) known[2]));
                return "兑换成功";
            }
        }
        throw new ApiServer.Reply(90000, "兑换码无效", null);
    }

    private static JSONArray activities() {
        long at = 1765000000000L; // fixed push times, an hour apart
        JSONArray list = new JSONArray();
        list.add(new JSONObject().fluentPut("type", 1).fluentPut("status", 1).fluentPut("pushTime", at + 7200000)
                .fluentPut("title", "新人专享").fluentPut("content", "新用户首单立减10元"));
        list.add(new JSONObject().fluentPut("type", 2).fluentPut("status", 0).fluentPut("pushTime", at + 3600000)
                .fluentPut("title", "客服通知").fluentPut("content", "客服热线服务时间调整为 8:00-22:00"));
        list.add(new JSONObject().fluentPut("type", 4).fluentPut("status", 0).fluentPut("pushTime", at)
                .fluentPut("title", "节日活动").fluentPut("content", "节日期间兑换码 HOLIDAY 可换20元券"));
        return list;
    }

    private JSONObject kinshipList(ApiServer.User user) {
        JSONArray payForMe = new JSONArray();
        JSONArray payFor = new JSONArray();
        for (JSONObject k : api.kinships) {
            ApiServer.User main = api.userByUuid(k.getString("mainUuid"));
            ApiServer.User sub = api.userByUuid(k.getString("subUuid"));
            JSONObject row = new JSONObject().fluentPut("uuid", k.getString("uuid"))
                    .fluentPut("payerName", k.getString("mainNickName")).fluentPut("payerPhone", main.mobile)
                    .fluentPut("beneficiaryName", k.getString("nickName")).fluentPut("beneficiaryPhone", sub.mobile)
                    .fluentPut("times", k.getIntValue("times")).fluentPut("money", k.getDoubleValue("money"))
                    .fluentPut("mainAccountAmount", main.balance).fluentPut("mainAccountNickname", k.getString("mainNickName"));
            if (sub == user) {
                payForMe.add(row);
            } else if (main == user) {
                payFor.add(row);
            }
        }
        return new JSONObject().fluentPut("listPayForMe", payForMe).fluentPut("listPayFor", payFor);
    }

    /** The user pays for the passenger with the given mobile from now on. */
    private String bind(ApiServer.User user, Map<String, String> p) {
        ApiServer.User sub = api.userByMobile(ApiServer.text(p, "mobile"));
        String name = ApiServer.text(p, "nickName");
        if (sub == null) {
            throw new ApiServer.Reply(90000, "该手机号未注册", null);
        }
        if (sub == user) {
            throw new ApiServer.Reply(90000, "不能绑定自己", null);
        }
        for (JSONObject k : api.kinships) {
            if (k.getString("mainUuid").equals(user.uuid) && k.getString("subUuid").equals(sub.uuid)) {
                throw new ApiServer.Reply(90000, "已绑定该手机号", null);
            }
        }
        api.kinships.add(new JSONObject().fluentPut("uuid", "KINSHIP" + (++ids)).fluentPut("mainUuid", user.uuid)
                .fluentPut("subUuid", sub.uuid).fluentPut("nickName", name).fluentPut("mainNickName", user.mobile));
        return "绑定成功";
    }

    /** The member's orders, newest first; departTime is the booked time, else the time the order was placed. */
    private JSONArray orders(JSONObject binding) {
        JSONArray list = new JSONArray();
        for (JSONObject order : api.ordersOf(binding.getString("subUuid"))) {
            JSONObject row = (JSONObject) order.clone();
            row.putIfAbsent("departTime", order.getLongValue("createTime"));
            list.add(0, row);
        }
        return list;
    }
}
