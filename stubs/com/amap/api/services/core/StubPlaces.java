// Part of the map SDK stand-in (not an SDK class): the places that its search, geocoder and location client know,
// a dozen in 杭州市 and three in 宁波市 (a place's city follows the first four digits of its adCode, see CITIES).
// Row: title|address|district|adCode|township|lat,lng|entrance lat,lng|sub title:sub name:lat,lng;...
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

public final class StubPlaces {

    public static final String PROVINCE = "浙江省";
    public static final String CITY = "杭州市";
    /** City names by the first four digits of an adCode. */
    private static final String[][] CITIES = {{"3301", CITY}, {"3302", "宁波市"}};

    private static final String[] ROWS = {
            "杭州东站|天城路1号|上城区|330102|彭埠街道|30.2906,120.2126|30.2905,120.2158|杭州东站东广场:东广场:30.2905,120.2158;杭州东站西广场:西广场:30.2908,120.2092",
            "杭州站|环城东路1号|上城区|330102|小营街道|30.2437,120.1822|30.2440,120.1808|",
            "河坊街|河坊街|上城区|330102|清波街道|30.2426,120.1690||",
            "杭州市民中心|解放东路18号|上城区|330102|四季青街道|30.2457,120.2090||",
            "武林广场|体育场路|拱墅区|330105|武林街道|30.2741,120.1635||",
            "断桥残雪|北山街|西湖区|330106|北山街道|30.2592,120.1515||",
            "雷峰塔|南山路15号|西湖区|330106|西湖街道|30.2313,120.1487||",
            "灵隐寺|法云弄1号|西湖区|330106|西湖街道|30.2408,120.1012||",
            "浙江大学玉泉校区|浙大路38号|西湖区|330106|灵隐街道|30.2655,120.1227|30.2630,120.1240|浙江大学玉泉校区正门:正门:30.2630,120.1240;浙江大学玉泉校区北门:北门:30.2690,120.1225",
            "西溪湿地|天目山路518号|西湖区|330106|蒋村街道|30.2722,120.0672||",
            "星光大道|江南大道228号|滨江区|330108|长河街道|30.2077,120.2107||",
            "杭州萧山国际机场|机场大道|萧山区|330109|空港街道|30.2295,120.4344|30.2350,120.4320|萧山机场T3航站楼:T3:30.2357,120.4330;萧山机场T4航站楼:T4:30.2330,120.4380",
            "宁波站|南站东路|海曙区|330203|南门街道|29.8633,121.5450||",
            "天一广场|中山东路|海曙区|330203|江厦街道|29.8717,121.5563||",
            "宁波栎社国际机场|机场路|海曙区|330203|古林镇|29.8267,121.4619||",
    };

    private StubPlaces() {
    }

    /** A fresh list of all places; place i (from 1) has the id STUB000i. */
    public static List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>();
        for (int i = 0; i < ROWS.length; i++) {
            String[] f = ROWS[i].split("\\|", -1);
            PoiItem item = new PoiItem(String.format("STUB%04d", i + 1), point(f[5]), f[0], f[1]);
            item.provinceName = PROVINCE;
            for (String[] city : CITIES) {
                item.cityName = f[3].startsWith(city[0]) ? city[1] : item.cityName;
            }
            item.adName = f[2];
            item.adCode = f[3];
            item.enter = f[6].isEmpty() ? null : point(f[6]);
            item.subPois = new ArrayList<>();
            for (String sub : f[7].isEmpty() ? new String[0] : f[7].split(";")) {
                String[] s = sub.split(":");
                SubPoiItem subItem = new SubPoiItem(item.getPoiId() + "-" + s[1], point(s[2]), s[0], f[1]);
                subItem.setSubName(s[1]);
                item.subPois.add(subItem);
            }
            items.add(item);
        }
        return items;
    }

    /** The township (street office) a place lies in. */
    public static String township(PoiItem item) {
        return ROWS[Integer.parseInt(item.getPoiId().substring(4)) - 1].split("\\|")[4];
    }

    public static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }

    /** The places sorted by distance from a point, nearest first. */
    public static List<PoiItem> byDistance(LatLonPoint from) {
        List<PoiItem> items = all();
        items.sort((a, b) -> Float.compare(distance(from, a.getLatLonPoint()), distance(from, b.getLatLonPoint())));
        return items;
    }

    private static LatLonPoint point(String latLng) {
        String[] p = latLng.split(",");
        return new LatLonPoint(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
    }
}
