// Stand-in for the app's REST server (the passenger API under https://{host}/api/pass/): the Dispatcher of an HTTPS
// MockWebServer on 127.0.0.1 (started by the tests' TestSupport.startApi). It keeps users, orders, common addresses and
// a fleet of cars in memory and works out each reply from the request and that state, in the app's envelope
// {"returnCode":200,"msg":..,"data":..}.
// Paths under token/ need the field "token" of a user logged in with login(mobile) or through the app's SMS-code login
// (codes it issues are read with lastCode(mobile)).
package anda.travel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class ApiServer extends Dispatcher {

    private static final String PREFIX = "/api/pass/";
    private static final String SPECIAL = "ENTBUSINESS100000000000000000002";
    static final String BUS = "ENTBUSINESS100000000000000000004";
    /** Open cities: adcode, name, then the business lines there (entBusiUuid:label; the first is the default). */
    static final String[][] CITIES = {
            {"330100", "杭州市", SPECIAL + ":专车", BUS + ":巴士"},
            {"330200", "宁波市", SPECIAL + ":专车"},
    };
    /** Car types of the special-car line: serviceType, name, base fare, yuan per km, yuan per minute. */
    private static final Object[][] CAR_TYPES = {{"1", "舒适型", 10.0, 2.5, 0.5}, {"2", "商务型", 15.0, 3.5, 0.6}};
    private static final double NEARBY_METRES = 3000;
    /** Key of the server's own base URL among the request's parameters. */
    static final String ORIGIN = ":origin";

    public static final class User {
        public final String uuid;
        public final String mobile;
        public String token;
        /** Wallet balance in yuan: paid from by balance and family-account payments, raised by recharges. */
        public double balance;

        User(String uuid, String mobile) {
            this.uuid = uuid;
            this.mobile = mobile;
        }
    }

    /** A part of the server kept in a file of its own: gives the reply's data for a path it serves, else NOT_MINE. */
    interface Area {
        Object handle(String path, Map<String, String> p, User user);
    }

    static final Object NOT_MINE = new Object();

    /** An error reply: returnCode, msg and data. */
    static final class Reply extends RuntimeException {
        final int code;
        final Object data;

        Reply(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, Map<Integer, JSONObject>> addresses = new HashMap<>();
    private final List<JSONObject> cars = new ArrayList<>();
    /** SMS login codes not yet used, by mobile. */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private final List<Area> areas = new ArrayList<>();
    /** Family-account bindings: "uuid", "mainUuid" (the user who pays), "subUuid" (the user paid for), "nickName". */
    public final List<JSONObject> kinships = new ArrayList<>();
    /** Paying for orders, ratings, police calls and emergency contacts. */
    public final PayArea pay = new PayArea(this);
    /** Coupons (the order's pay data offers them), the activity centre and family accounts. */
    final CouponKinshipArea coupons = new CouponKinshipArea(this);
    private int ids;

    public ApiServer() {
        double[][] offsets = {{0.003, 0.002}, {-0.002, -0.004}};
        for (PoiItem place : StubPlaces.all()) {
            LatLonPoint point = place.getLatLonPoint();
            for (String line : new String[]{SPECIAL, BUS}) {
                for (double[] offset : offsets) {
                    JSONObject car = new JSONObject();
                    car.put("driverUuid", "DRIVER" + (++ids));
                    car.put("lat", point.getLatitude() + offset[0] * (BUS.equals(line) ? -1 : 1));
                    car.put("lng", point.getLongitude() + offset[1]);
                    car.put("entBusiUuid", line);
                    cars.add(car);
                }
            }
        }
        areas.add(new HomeArea());
        areas.add(new WalletArea(this));
        areas.add(new TripOptionsArea());
        areas.add(pay);
        areas.add(coupons);
    }

    /** Logs the passenger with this mobile in (a new one on first use) and gives a fresh token. */
    public synchronized User login(String mobile) {
        User user = users.get(mobile);
        if (user == null) {
            user = new User("PASSENGER" + (++ids), mobile);
            users.put(mobile, user);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    /** The user with this uuid, or null. */
    synchronized User userByUuid(String uuid) {
        for (User user : users.values()) {
            if (user.uuid.equals(uuid)) {
                return user;
            }
        }
        return null;
    }

    /** The family-account binding with this uuid in which the user is on the given side ("mainUuid" or "subUuid"). */
    synchronized JSONObject kinship(String uuid, String side, User user) {
        for (JSONObject k : kinships) {
            if (k.getString("uuid").equals(uuid) && k.getString(side).equals(user.uuid)) {
                return k;
            }
        }
        throw new Reply(90000, "亲情账户不存在", null);
    }

    /** The user with this mobile, or null. */
    synchronized User userByMobile(String mobile) {
        return users.get(mobile);
    }

    /** The login code last sent to this mobile and not yet used, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** Sets the sub status (main status = sub / 1000) and booking kind of the user's latest order, made bare if none; gives its uuid. */
    public synchronized String setOrderStatus(String userUuid, int subStatus, boolean appointment) {
        JSONObject order = latestOrder(userUuid);
        if (order == null) {
            order = newOrder(userUuid);
        }
        setStatus(order, subStatus);
        order.put("typeTime", appointment ? 1 : 0);
        return order.getString("uuid");
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (HomeArea.page(url.encodedPath()) != null) {
            return HomeArea.page(url.encodedPath());
        }
        if (!url.encodedPath().startsWith(PREFIX)) {
            return new MockResponse().setResponseCode(404);
        }
        Map<String, String> params = new HashMap<>();
        HttpUrl form = HttpUrl.parse("http://form/?" + request.getBody().readUtf8());
        for (HttpUrl fields : new HttpUrl[]{url, form}) {
            for (String name : fields.queryParameterNames()) {
                params.put(name, fields.queryParameter(name));
            }
        }
        String authority = request.getHeader(":authority"); // HTTP/2; HTTP/1.1 sends Host
        params.put(ORIGIN, url.scheme() + "://" + (authority != null ? authority : request.getHeader("Host")) + "/");
        JSONObject reply = new JSONObject();
        try {
            Object data = handle(url.encodedPath().substring(PREFIX.length()), params);
            reply.put("returnCode", 200);
            reply.put("msg", "成功");
            reply.put("data", data);
        } catch (Reply e) {
            if (e.code == 404) {
                return new MockResponse().setResponseCode(404);
            }
            reply.put("returnCode", e.code);
            reply.put("msg", e.getMessage());
            reply.put("data", e.data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toJSONString());
    }

    private synchronized Object handle(String path, Map<String, String> p) {
        User user = null;
        if (path.startsWith("token/")) {
            user = p.get("token") == null ? null : user(p.get("token"));
            if (user == null) {
                throw new Reply(401, "请先登录", null);
            }
        }
        switch (path) {
            case "common/idCode/send":
                return sendCode(p);
            case "login":
                return loginWithCode(p);
            case "config/android":
                return new JSONObject().fluentPut("userProtocolUrl", p.get(ORIGIN) + "protocol/user.html")
                        .fluentPut("privateProtocolUrl", p.get(ORIGIN) + "protocol/private.html")
                        .fluentPut("bankcardUrl", p.get(ORIGIN) + "h5/bankcard.html")
                        .fluentPut("realNameUrl", p.get(ORIGIN) + "h5/realname.html")
                        .fluentPut("familyAccountUrl", p.get(ORIGIN) + "h5/family.html");
            case "common/auth/city/list":
                JSONArray cities = new JSONArray();
                for (String[] city : CITIES) {
                    cities.add(new JSONObject().fluentPut("cityName", city[1]).fluentPut("adcode", city[0]));
                }
                return cities;
            case "common/auth/busi/list":
                return businesses(text(p, "adcode"));
            case "common/map/around":
                return nearbyCars(business(p).getString("entBusiUuid"), new LatLng(number(p, "lat"), number(p, "lng")));
            case "order/vehLv/list":
                return carTypes(business(p));
            case "order/valuationFare/list":
                return fares(business(p), number(p, "planTrip"), number(p, "planTime") / 60000);
            case "common/default/dest/lsit":
                return defaultDestinations(text(p, "city"));
            case "token/user/address/list":
                return new ArrayList<>(addressesOf(user).values());
            case "token/user/address/add":
                return addAddress(user, p);
            case "token/order/homePage/status":
                return homeStatus(latestOrder(user.uuid));
            case "token/order/detail":
                return pay.detail(detail(order(user, p)), user);
            case "token/order/cancel":
                return cancel(order(user, p), p.get("subStatus"));
            case "token/order/realtime/add":
                return detail(createOrder(user, p, false));
            case "token/order/appotime/add":
                return detail(createOrder(user, p, true));
            case "token/order/position/list":
                return track(order(user, p));
            case "token/order/waitFare/detail":
                return waitFare(order(user, p));
            default:
                for (Area area : areas) {
                    Object data = area.handle(path, p, user);
                    if (data != NOT_MINE) {
                        return data;
                    }
                }
                throw new Reply(404, "not found", null);
        }
    }

    static String text(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new Reply(90000, "缺少参数 " + name, null);
        }
        return value;
    }

    static double number(Map<String, String> p, String name) {
        try {
            return Double.parseDouble(text(p, name));
        } catch (NumberFormatException e) {
            throw new Reply(90000, "参数有误 " + name, null);
        }
    }

    /** Issues a new 6-digit login code to an 11-digit mobile. */
    private String sendCode(Map<String, String> p) {
        String mobile = text(p, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Reply(90000, "手机号码有误", null);
        }
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return "验证码已发送";
    }

    /** Uses up the mobile's code and logs its passenger in. */
    private JSONObject loginWithCode(Map<String, String> p) {
        String mobile = text(p, "mobile");
        if (!text(p, "idCode").equals(codes.get(mobile))) {
            throw new Reply(90001, "验证码错误", null);
        }
        codes.remove(mobile);
        User user = login(mobile);
        return new JSONObject().fluentPut("uuid", user.uuid).fluentPut("mobile", mobile).fluentPut("token", user.token)
                .fluentPut("balance", user.balance);
    }

    /** Business lines open in the city of a (district or city) adcode. */
    private static JSONArray businesses(String adCode) {
        JSONArray lines = new JSONArray();
        String cityCode = adCode.length() == 6 ? adCode.substring(0, 4) + "00" : adCode;
        for (String[] city : CITIES) {
            for (int i = 2; city[0].equals(cityCode) && i < city.length; i++) {
                String[] line = city[i].split(":");
                lines.add(new JSONObject().fluentPut("uuid", "BUSI" + city[0] + line[0].substring(line[0].length() - 4))
                        .fluentPut("entBusiUuid", line[0]).fluentPut("label", line[1]).fluentPut("isDefault", i == 2));
            }
        }
        return lines;
    }

    static JSONObject business(Map<String, String> p) {
        String uuid = text(p, "busiUuid");
        for (String[] city : CITIES) {
            for (Object line : businesses(city[0])) {
                if (uuid.equals(((JSONObject) line).getString("uuid"))) {
                    return (JSONObject) line;
                }
            }
        }
        throw new Reply(90000, "该业务未开通", null);
    }

    /** Cars of the line within NEARBY_METRES of the point, nearest first, at most 10. */
    private List<JSONObject> nearbyCars(String entBusiUuid, LatLng at) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject car : cars) {
            if (car.getString("entBusiUuid").equals(entBusiUuid) && distance(car, at) <= NEARBY_METRES) {
                found.add(new JSONObject().fluentPut("driverUuid", car.get("driverUuid"))
                        .fluentPut("lat", car.get("lat")).fluentPut("lng", car.get("lng")));
            }
        }
        found.sort(Comparator.comparingDouble(car -> distance(car, at)));
        return found.size() > 10 ? found.subList(0, 10) : found;
    }

    private static float distance(JSONObject car, LatLng at) {
        return AMapUtils.calculateLineDistance(new LatLng(car.getDoubleValue("lat"), car.getDoubleValue("lng")), at);
    }

    private static JSONArray carTypes(JSONObject business) {
        JSONArray types = new JSONArray();
        for (Object[] type : SPECIAL.equals(business.getString("entBusiUuid")) ? CAR_TYPES : new Object[0][]) {
            types.add(new JSONObject().fluentPut("serviceType", type[0]).fluentPut("name", type[1]));
        }
        return types;
    }

    /** For each car type: base fare + per-km * km + per-minute * minutes, with the items; keyed by serviceType. */
    private static JSONObject fares(JSONObject business, double km, double minutes) {
        JSONObject fares = new JSONObject();
        for (Object[] type : SPECIAL.equals(business.getString("entBusiUuid")) ? CAR_TYPES : new Object[0][]) {
            double[] items = {(double) type[2], round((double) type[3] * km), round((double) type[4] * minutes)};
            String[] names = {"起步价", "里程费", "时长费"};
            JSONArray costItems = new JSONArray();
            for (int i = 0; i < items.length; i++) {
                costItems.add(new JSONObject().fluentPut("name", names[i]).fluentPut("fare", items[i]));
            }
            fares.put((String) type[0], new JSONObject().fluentPut("isDenominated", 2).fluentPut("isValuation", 1)
                    .fluentPut("totalFare", round(items[0] + items[1] + items[2])).fluentPut("remark", type[1])
                    .fluentPut("costItemBean", costItems));
        }
        if (fares.isEmpty()) {
            throw new Reply(90000, "该业务不提供预估", null);
        }
        return fares;
    }

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    /** Default destinations of a city, by city name: its stations and airports. */
    private static JSONArray defaultDestinations(String city) {
        JSONArray found = new JSONArray();
        for (PoiItem place : StubPlaces.all()) {
            if (place.getCityName().equals(city) && (place.getTitle().endsWith("站") || place.getTitle().endsWith("机场"))) {
                LatLonPoint point = place.getLatLonPoint();
                LatLonPoint entry = place.getEnter() == null ? point : place.getEnter();
                found.add(new JSONObject().fluentPut("title", place.getTitle()).fluentPut("address", place.getSnippet())
                        .fluentPut("city", city).fluentPut("adCode", place.getAdCode()).fluentPut("poiId", place.getPoiId())
                        .fluentPut("lat", point.getLatitude()).fluentPut("lng", point.getLongitude())
                        .fluentPut("entryLat", entry.getLatitude()).fluentPut("entryLng", entry.getLongitude()));
            }
        }
        return found;
    }

    private Map<Integer, JSONObject> addressesOf(User user) {
        return addresses.computeIfAbsent(user.uuid, uuid -> new LinkedHashMap<>());
    }

    /** Stores the home (type 1) or company (type 2) address, replacing the one before. */
    private JSONObject addAddress(User user, Map<String, String> p) {
        int type = (int) number(p, "type");
        if (type != 1 && type != 2) {
            throw new Reply(90000, "地址类型有误", null);
        }
        JSONObject address = new JSONObject().fluentPut("uuid", "ADDRESS" + (++ids)).fluentPut("type", type)
                .fluentPut("title", p.get("addressTitle")).fluentPut("addressTitle", p.get("addressTitle"))
                .fluentPut("address", p.get("address")).fluentPut("city", p.get("city")).fluentPut("adCode", p.get("adcode"))
                .fluentPut("poiId", p.get("poiId")).fluentPut("lat", number(p, "lat")).fluentPut("lng", number(p, "lng"));
        addressesOf(user).put(type, address);
        return address;
    }

    private JSONObject newOrder(String userUuid) {
        JSONObject order = new JSONObject().fluentPut("uuid", "ORDER" + (++ids)).fluentPut("passengerUuid", userUuid)
                .fluentPut("createTime", System.currentTimeMillis());
        setStatus(order, 10100);
        orders.put(order.getString("uuid"), order);
        return order;
    }

    private static void setStatus(JSONObject order, int subStatus) {
        order.put("subStatus", subStatus);
        order.put("mainStatus", subStatus / 1000);
        order.put("statusTime", System.currentTimeMillis());
    }

    public synchronized JSONObject latestOrder(String userUuid) {
        JSONObject latest = null;
        for (JSONObject order : orders.values()) {
            if (order.getString("passengerUuid").equals(userUuid)) {
                latest = order;
            }
        }
        return latest;
    }

    /** The user's orders, oldest first. */
    List<JSONObject> ordersOf(String userUuid) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getString("passengerUuid").equals(userUuid)) {
                found.add(order);
            }
        }
        return found;
    }

    JSONObject order(User user, Map<String, String> p) {
        JSONObject order = orders.get(text(p, "orderUuid"));
        if (order == null || !order.getString("passengerUuid").equals(user.uuid)) {
            throw new Reply(90000, "订单不存在", null);
        }
        return order;
    }

    /** The order with countdown = milliseconds since it was placed. */
    private static JSONObject detail(JSONObject order) {
        JSONObject copy = (JSONObject) order.clone();
        copy.put("countdown", System.currentTimeMillis() - order.getLongValue("createTime"));
        return copy;
    }

    /**
     * Home status of the latest order: 1 waiting for a driver (10xxx), 4 a booked trip whose driver is set (20100 of
     * an appointment), 2 ongoing (other 20xxx), 3 unpaid (30xxx), 9 none.
     */
    private static JSONObject homeStatus(JSONObject order) {
        int sub = order == null ? 0 : order.getIntValue("subStatus");
        int status = sub / 10000 == 1 ? 1 : sub == 20100 && order.getIntValue("typeTime") == 1 ? 4
                : sub / 10000 == 2 ? 2 : sub / 10000 == 3 ? 3 : 9;
        return new JSONObject().fluentPut("status", status).fluentPut("orderUuid", status == 9 ? null : order.getString("uuid"));
    }

    /** Passenger cancel, before the trip starts; a stated subStatus must be the order's (else 1100). */
    private static String cancel(JSONObject order, String subStatus) {
        int sub = order.getIntValue("subStatus");
        if ((subStatus != null && !subStatus.equals(String.valueOf(sub))) || sub < 10000 || sub >= 20400) {
            throw new Reply(1100, "订单状态已变化", null);
        }
        setStatus(order, 90101);
        order.put("cancelObject", 1);
        return order.getString("uuid");
    }

    private JSONObject createOrder(User user, Map<String, String> p, boolean appointment) {
        JSONObject business = business(p);
        for (JSONObject order : orders.values()) {
            int kind = order.getString("passengerUuid").equals(user.uuid) ? order.getIntValue("subStatus") / 10000 : 0;
            if (kind == 1 || kind == 2 || kind == 3) {
                JSONObject data = new JSONObject().fluentPut("orderUuid", order.getString("uuid"));
                throw kind == 3 ? new Reply(31002, "您有未支付的订单", data) : new Reply(31001, "您有进行中的订单", data);
            }
        }
        if (appointment && number(p, "departTime") <= System.currentTimeMillis()) {
            throw new Reply(90000, "出发时间已过，请重新选择", null);
        }
        if (p.containsKey("actualName") && p.getOrDefault("actualMobile", "").isEmpty()) {
            throw new Reply(90000, "请填写乘车人手机号", null);
        }
        JSONObject fields = new JSONObject().fluentPut("busiUuid", business.getString("uuid"))
                .fluentPut("typeTime", appointment ? 1 : 0).fluentPut("serviceType", p.get("serviceType"))
                .fluentPut("totalFare", p.containsKey("totalFare") ? number(p, "totalFare") : 0)
                .fluentPut("isDenominated", p.containsKey("totalFare") ? 2 : 0);
        if (appointment) {
            fields.put("departTime", (long) number(p, "departTime"));
        }
        for (String key : new String[]{"passengerCount", "remark", "actualName", "actualMobile"}) {
            fields.put(key, p.get(key));
        }
        for (String end : new String[]{"origin", "dest"}) {
            fields.put(end + "Title", text(p, end + "Title"));
            for (String axis : new String[]{"Lat", "Lng"}) {
                String navi = end + "Navi" + axis;
                fields.put(end + axis, number(p, end + axis));
                fields.put(navi, number(p, p.containsKey(navi) ? navi : end + axis));
            }
        }
        JSONObject order = newOrder(user.uuid);
        order.putAll(fields);
        return order;
    }

    /**
     * Places a realtime special-car order of the user from one place of StubPlaces.all() to another, at the fare of car
     * type 1 for the straight line at 30 km/h, and lets the nearest car of the line take it (20100); gives its uuid.
     */
    public synchronized String takenOrder(String userUuid, int from, int to) {
        User user = userByUuid(userUuid);
        JSONObject business = businesses(CITIES[0][0]).getJSONObject(0);
        Map<String, String> p = new HashMap<>();
        p.put("busiUuid", business.getString("uuid"));
        p.put("serviceType", "1");
        PoiItem[] ends = {StubPlaces.all().get(from), StubPlaces.all().get(to)};
        String[] names = {"origin", "dest"};
        for (int i = 0; i < 2; i++) {
            p.put(names[i] + "Title", ends[i].getTitle());
            p.put(names[i] + "Lat", String.valueOf(ends[i].getLatLonPoint().getLatitude()));
            p.put(names[i] + "Lng", String.valueOf(ends[i].getLatLonPoint().getLongitude()));
        }
        LatLng origin = new LatLng(ends[0].getLatLonPoint().getLatitude(), ends[0].getLatLonPoint().getLongitude());
        double km = AMapUtils.calculateLineDistance(origin,
                new LatLng(ends[1].getLatLonPoint().getLatitude(), ends[1].getLatLonPoint().getLongitude())) / 1000;
        p.put("totalFare", fares(business, km, km * 2).getJSONObject("1").getString("totalFare"));
        JSONObject order = createOrder(user, p, false);
        JSONObject car = nearbyCars(SPECIAL, origin).get(0);
        String number = car.getString("driverUuid").substring("DRIVER".length());
        order.fluentPut("driverUuid", car.get("driverUuid")).fluentPut("driverLat", car.get("lat"))
                .fluentPut("driverLng", car.get("lng")).fluentPut("driverName", "司机" + number)
                .fluentPut("plateNum", "浙A" + String.format("%05d", Integer.parseInt(number)));
        setStatus(order, 20100);
        return order.getString("uuid");
    }

    /** The latest order taken by this driver, as kept (changes to it stay; lock this server to make them), or null. */
    public synchronized JSONObject driverOrder(String driverUuid) {
        JSONObject latest = null;
        for (JSONObject order : orders.values()) {
            latest = driverUuid.equals(order.getString("driverUuid")) ? order : latest;
        }
        return latest;
    }

    /** The passenger logged in with this token, or null. */
    public synchronized User user(String token) {
        User found = null;
        for (User u : users.values()) {
            found = token.equals(u.token) ? u : found;
        }
        return found;
    }

    /** Points about every 200 m of the straight line the car drove from origin to dest once the trip began (20400 on, not cancelled). */
    private static JSONArray track(JSONObject order) {
        JSONArray points = new JSONArray();
        int sub = order.getIntValue("subStatus");
        if (sub < 20400 || sub / 10000 == 9) {
            return points;
        }
        double[] from = {order.getDoubleValue("originLat"), order.getDoubleValue("originLng")};
        double[] to = {order.getDoubleValue("destLat"), order.getDoubleValue("destLng")};
        int steps = Math.max(1, (int) (AMapUtils.calculateLineDistance(new LatLng(from[0], from[1]), new LatLng(to[0], to[1])) / 200));
        for (int i = 0; i <= steps; i++) {
            points.add(new JSONObject().fluentPut("lat", from[0] + (to[0] - from[0]) * i / steps)
                    .fluentPut("lng", from[1] + (to[1] - from[1]) * i / steps));
        }
        return points;
    }

    /** While the driver waits (20300): waitTime (ms) since arrival; beyondWaitFare = the car type's per-minute fare past 5 free minutes. */
    private static JSONObject waitFare(JSONObject order) {
        if (order.getIntValue("subStatus") != 20300) {
            throw new Reply(90000, "订单状态异常", null);
        }
        long waited = System.currentTimeMillis() - order.getLongValue("statusTime");
        double perMinute = (double) CAR_TYPES["2".equals(order.getString("serviceType")) ? 1 : 0][4];
        long beyondMinutes = Math.max(0, (waited - 5 * 60000) / 60000);
        return new JSONObject().fluentPut("waitTime", waited).fluentPut("beyondWaitFare", round(perMinute * beyondMinutes));
    }
}
