// Part of the REST stand-in (ApiServer): the remark tags ("捎话" tags) that the confirm view offers with an order.
package anda.travel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class TripOptionsArea implements ApiServer.Area {

    private static final String[] TAGS = {"我在路边等", "有大件行李", "带小孩出行", "请勿吸烟", "不着急，慢慢开"};

    @Override
    public Object handle(String path, Map<String, String> p, ApiServer.User user) {
        if (!path.equals("common/tag/talk/list")) {
            return ApiServer.NOT_MINE;
        }
        JSONArray tags = new JSONArray();
        for (String tag : TAGS) {
            tags.add(new JSONObject().fluentPut("tagName", tag));
        }
        return tags;
    }
}
