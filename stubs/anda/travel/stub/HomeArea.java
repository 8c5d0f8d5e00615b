// Part of the REST stand-in (see ApiServer): the bus cities (route/getCity: the open cities where the 巴士 line runs,
// whatever type and city are asked), the airports of a business line's city (common/airport/lsit: the places of
// StubPlaces in that city whose title ends with 机场), and the two protocol pages that config/android names
// (/protocol/user.html, /protocol/private.html) and the three explanation pages (/h5/*.html): plain HTML pages.
package anda.travel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

class HomeArea implements ApiServer.Area {

    @Override
    public Object handle(String path, Map<String, String> p, ApiServer.User user) {
        switch (path) {
            case "route/getCity":
                JSONArray cities = new JSONArray();
                for (String[] city : ApiServer.CITIES) {
                    for (int i = 2; i < city.length; i++) {
                        if (city[i].startsWith(ApiServer.BUS)) {
                            cities.add(new JSONObject().fluentPut("cityName", city[1]).fluentPut("adcode", city[0]));
                        }
                    }
                }
                return cities;
            case "common/airport/lsit":
                String cityCode = ApiServer.business(p).getString("uuid").substring(4, 10);
                JSONArray airports = new JSONArray();
                for (PoiItem place : StubPlaces.all()) {
                    if (place.getAdCode().startsWith(cityCode.substring(0, 4)) && place.getTitle().endsWith("机场")) {
                        airports.add(new JSONObject().fluentPut("name", place.getTitle()).fluentPut("address", place.getSnippet())
                                .fluentPut("lat", place.getLatLonPoint().getLatitude())
                                .fluentPut("lng", place.getLatLonPoint().getLongitude()));
                    }
                }
                return airports;
            default:
                return ApiServer.NOT_MINE;
        }
    }

    /** Pages that config/android names, by path: their titles. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("/protocol/user.html", "用户协议");
        PAGES.put("/protocol/private.html", "隐私政策");
        PAGES.put("/h5/bankcard.html", "关于银行卡");
        PAGES.put("/h5/realname.html", "实名认证说明");
        PAGES.put("/h5/family.html", "关于亲情账户");
    }

    /** The page that config/android names at this path, or null. */
    static MockResponse page(String path) {
        String title = PAGES.get(path);
        return title == null ? null : new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                        + "</h3><p>本页为服务器上的" + title + "。</p></body></html>");
    }
}
