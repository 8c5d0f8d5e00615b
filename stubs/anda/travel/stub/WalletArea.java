// Part of the REST stand-in (ApiServer.Area): bank cards (bank lookup by number, binding confirmed by an SMS code sent to
// the bank mobile, unbinding), real-name certification by a bound card's holder name, the passenger's info, and wallet
// recharges (amounts with gifts, pay types). A bank-card recharge charges the card through the bank's PayChannel stand-in
// (`bank`, also used for bank-card order payment); WeChat and Alipay recharges get pay data or an order string for the
// app-side SDK stand-ins (WXAPIFactory, PayTask), and the recharge result credits ApiServer.User.balance (plus the
// gift) only when that stand-in paid.
package anda.travel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public final class WalletArea implements ApiServer.Area {

    /** Known card prefixes: prefix, bank, card type (1 credit, 2 debit), limit in yuan. */
    private static final Object[][] BANKS = {{"6222", "工商银行", 2, 50000.0}, {"6228", "农业银行", 2, 50000.0},
            {"6217", "建设银行", 2, 50000.0}, {"4367", "建设银行", 1, 20000.0}, {"5187", "招商银行", 1, 30000.0}};
    /** Recharge amounts and their gifts: a recharge of at least an amount gets that amount's gift. */
    private static final double[][] AMOUNTS = {{100, 10}, {300, 30}, {500, 60}, {1000, 150}, {3000, 500}, {5000, 1000}};
    private static final Map<ApiServer, WalletArea> AREAS = new WeakHashMap<>();

    public final PayChannel bank = new PayChannel();

    private final ApiServer api;
    /** Cards by user uuid; a card is bound once its SMS code was confirmed ("bound"). */
    private final Map<String, List<JSONObject>> cards = new HashMap<>();
    /** Real names (holder name of the first bound card) and certified users, by user uuid. */
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, Boolean> certified = new HashMap<>();
    /** Bank SMS codes not yet used, by card uuid; the last one sent to a mobile, by mobile. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** The WeChat or Alipay recharge waiting for its result ("id", "money"), by user uuid. */
    private final Map<String, JSONObject> pending = new HashMap<>();
    private final Random random = new Random();
    private int ids;

    WalletArea(ApiServer api) {
        this.api = api;
        synchronized (AREAS) {
            AREAS.put(api, this);
        }
    }

    /** The wallet part of this server. */
    public static WalletArea of(ApiServer api) {
        synchronized (AREAS) {
            return AREAS.get(api);
        }
    }

    /** The bank SMS code last sent to this mobile and not yet used, or null. */
    public String lastCode(String mobile) {
        synchronized (api) {
            return lastCodes.get(mobile);
        }
    }

    /** Whether the user has been certified. */
    public boolean isCertified(String userUuid) {
        synchronized (api) {
            return certified.containsKey(userUuid);
        }
    }

    @Override
    public Object handle(String path, Map<String, String> p, ApiServer.User user) {
        switch (path) {
            case "token/bankcard/list":
                JSONArray list = new JSONArray();
                for (JSONObject card : cardsOf(user)) {
                    if (card.getBooleanValue("bound")) {
                        list.add(view(card));
                    }
                }
                return list;
            case "token/bankcard/bank":
                return view(lookUp(ApiServer.text(p, "cardNo")));
            case "token/bankcard/bind":
                return bind(user, p);
            case "token/bankcard/code/send":
                JSONObject card = card(user, p);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(card.getString("uuid"), code);
                lastCodes.put(card.getString("mobile"), code);
                return "验证码已发送";
            case "token/bankcard/bind/confirm":
                card = card(user, p);
                useCode(card, p);
                card.put("bound", true);
                names.putIfAbsent(user.uuid, card.getString("name"));
                return card.getString("uuid");
            case "token/bankcard/unbind":
                cardsOf(user).remove(card(user, p));
                return "解绑成功";
            case "token/passenger/certify":
                if (names.get(user.uuid) == null) {
                    throw new ApiServer.Reply(90000, "请先绑定银行卡", null);
                }
                certified.put(user.uuid, true);
                return "认证成功";
            case "token/passenger/info":
                return new JSONObject().fluentPut("uuid", user.uuid).fluentPut("mobile", user.mobile)
                        .fluentPut("name", names.get(user.uuid)).fluentPut("balance", user.balance);
            case "token/recharge/list":
                JSONArray amounts = new JSONArray();
                for (double[] amount : AMOUNTS) {
                    amounts.add(new JSONObject().fluentPut("uuid", "RECHARGE" + (int) amount[0]).fluentPut("title", (int) amount[0] + "元")
                            .fluentPut("moneyRchg", amount[0]).fluentPut("moneyGift", amount[1]).fluentPut("status", 1));
                }
                return amounts;
            case "token/recharge/payType/list":
                return payTypes(user);
            case "token/recharge/pay":
                return recharge(user, p);
            case "token/recharge/result":
                JSONObject waiting = pending.get(user.uuid);
                if (waiting == null || !PayTask.wasPaid("out_trade_no=" + waiting.getString("id") + "&")
                        && !WXAPIFactory.wasPaid("PREPAY" + waiting.getString("id"))) {
                    throw new ApiServer.Reply(90002, "支付未成功", null);
                }
                pending.remove(user.uuid);
                return credit(user, waiting.getDoubleValue("money"));
            default:
                return ApiServer.NOT_MINE;
        }
    }

    private List<JSONObject> cardsOf(ApiServer.User user) {
        return cards.computeIfAbsent(user.uuid, uuid -> new ArrayList<>());
    }

    private JSONObject card(ApiServer.User user, Map<String, String> p) {
        String uuid = ApiServer.text(p, "cardUuid");
        for (JSONObject card : cardsOf(user)) {
            if (card.getString("uuid").equals(uuid)) {
                return card;
            }
        }
        throw new ApiServer.Reply(90000, "银行卡不存在", null);
    }

    /** The bank of a 16- or 19-digit card number, from its prefix. */
    private static JSONObject lookUp(String cardNo) {
        if (!cardNo.matches("\\d{16}|\\d{19}")) {
            throw new ApiServer.Reply(90000, "卡号有误", null);
        }
        for (Object[] bank : BANKS) {
            if (cardNo.startsWith((String) bank[0])) {
                return new JSONObject().fluentPut("cardNo", cardNo).fluentPut("bankName", bank[1])
                        .fluentPut("cardType", bank[2]).fluentPut("cardLimit", bank[3]);
            }
        }
        throw new ApiServer.Reply(90000, "暂不支持该银行的卡", null);
    }

    /** What the app sees of a card: the number masked but for its last 4 digits. */
    private static JSONObject view(JSONObject card) {
        String number = card.getString("cardNo");
        return new JSONObject().fluentPut("uuid", card.get("uuid")).fluentPut("bankName", card.get("bankName"))
                .fluentPut("cardType", card.get("cardType")).fluentPut("cardLimit", card.get("cardLimit"))
                .fluentPut("mobile", card.get("mobile")).fluentPut("cardNo", "**** **** **** " + number.substring(number.length() - 4));
    }

    /** A card waiting for its SMS code; the holder's details must be given. */
    private String bind(ApiServer.User user, Map<String, String> p) {
        JSONObject card = lookUp(ApiServer.text(p, "cardNo"));
        String name = ApiServer.text(p, "name");
        if (!ApiServer.text(p, "idNo").matches("\\d{17}[\\dXx]")) {
            throw new ApiServer.Reply(90000, "身份证号有误", null);
        }
        if (!ApiServer.text(p, "mobile").matches("1\\d{10}")) {
            throw new ApiServer.Reply(90000, "手机号码有误", null);
        }
        for (JSONObject other : cardsOf(user)) {
            if (other.getBooleanValue("bound")) {
                throw new ApiServer.Reply(90000, "只能绑定一张银行卡", null);
            }
        }
        cardsOf(user).removeIf(other -> !other.getBooleanValue("bound"));
        card.fluentPut("uuid", "CARD" + (++ids)).fluentPut("name", name).fluentPut("mobile", p.get("mobile"));
        cardsOf(user).add(card);
        return card.getString("uuid");
    }

    private void useCode(JSONObject card, Map<String, String> p) {
        if (!ApiServer.text(p, "idCode").equals(codes.get(card.getString("uuid")))) {
            throw new ApiServer.Reply(90001, "验证码错误", null);
        }
        codes.remove(card.getString("uuid"));
        lastCodes.remove(card.getString("mobile"));
    }

    /** Bank card (with the bound card as data, if any), WeChat and Alipay. */
    private JSONArray payTypes(ApiServer.User user) {
        JSONArray bound = boundCards(user);
        JSONArray types = new JSONArray();
        types.add(new JSONObject().fluentPut("payType", "银行卡支付").fluentPut("data", bound.isEmpty() ? null : bound.toJSONString()));
        types.add(new JSONObject().fluentPut("payType", "微信支付"));
        types.add(new JSONObject().fluentPut("payType", "支付宝支付"));
        return types;
    }

    /** The user's bound cards as a pay type's data: uuid and bank mobile. */
    JSONArray boundCards(ApiServer.User user) {
        JSONArray bound = new JSONArray();
        for (JSONObject card : cardsOf(user)) {
            if (card.getBooleanValue("bound")) {
                bound.add(new JSONObject().fluentPut("uuid", card.get("uuid")).fluentPut("mobile", card.get("mobile")));
            }
        }
        return bound;
    }

    /** Charges a bound card (cardUuid) once its SMS code (idCode) is right: whether the bank reports it paid. */
    boolean bankPay(ApiServer.User user, Map<String, String> p, double yuan) {
        JSONObject card = card(user, p);
        if (!card.getBooleanValue("bound")) {
            throw new ApiServer.Reply(90000, "银行卡不存在", null);
        }
        useCode(card, p);
        return bank.pay(yuan);
    }

    /**
     * A bank-card recharge is credited (money plus its gift) when the bank reports it paid; WeChat and Alipay get pay
     * data or an order string and wait for token/recharge/result.
     */
    private Object recharge(ApiServer.User user, Map<String, String> p) {
        double money = ApiServer.number(p, "money");
        if (money < 1 || money > 5000 || money != Math.floor(money)) {
            throw new ApiServer.Reply(90000, "充值金额有误", null);
        }
        String type = ApiServer.text(p, "payType");
        String id = "RCHG" + (++ids);
        if ("alipay".equals(type) || "wechat".equals(type)) {
            pending.put(user.uuid, new JSONObject().fluentPut("id", id).fluentPut("money", money));
        }
        if ("alipay".equals(type)) {
            return "app_id=stub&out_trade_no=" + id + "&total_amount=" + money;
        } else if ("wechat".equals(type)) {
            return new JSONObject().fluentPut("appId", "stub").fluentPut("partnerId", "stub").fluentPut("packageValue", "Sign=WXPay")
                    .fluentPut("sign", "stub").fluentPut("prepayId", "PREPAY" + id).fluentPut("nonceStr", id)
                    .fluentPut("timeStamp", System.currentTimeMillis() / 1000);
        } else if (!"bank".equals(type)) {
            throw new ApiServer.Reply(90000, "不支持的支付方式", null);
        }
        if (!bankPay(user, p, money)) {
            throw new ApiServer.Reply(90002, "支付未成功", null);
        }
        return credit(user, money);
    }

    /** Credits money plus its gift. */
    private String credit(ApiServer.User user, double money) {
        double gift = 0;
        for (double[] amount : AMOUNTS) {
            gift = money >= amount[0] ? amount[1] : gift;
        }
        user.balance += money + gift;
        return "充值成功";
    }
}
