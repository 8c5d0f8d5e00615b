/*
 * Stores any object as JSON text under a key in one private SharedPreferences file. The file is
 * obtained from the application context, so the instance can outlive an Activity. put serialises
 * with fastjson, get parses the text back into the requested class, and getFloat builds on get.
 */
package anda.travel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * 键值存储（SharedPreferences），值以 JSON 文本保存；也保存 RetrofitRequestTool 的 token/uuid。
 */
public class ApiManager {

    private final SharedPreferences sp;

    public ApiManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("api_manager", Context.MODE_PRIVATE);
    }

    /** null 表示删除该键 */
    public void put(String key, Object value) {
        if (value == null) {
            // apply() writes to disk asynchronously, but reads through the same SharedPreferences
            // see the change immediately.
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, JSON.toJSONString(value)).apply();
        }
    }

    public <T> T get(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    /** 未保存时为 0 */
    public float getFloat(String key) {
        Float value = get(key, Float.class);
        return value == null ? 0F : value;
    }
}
