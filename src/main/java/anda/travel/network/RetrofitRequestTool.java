/*
 * Static helpers that read and write login fields in ApiManager under fixed keys.
 * RequestInterceptor reads the token and uuid on every request. This class only writes the phone
 * and never reads it back.
 */
package anda.travel.network;

import anda.travel.utils.ApiManager;

/**
 * 登录信息（token、乘客 uuid、手机号）存取；保存 null 即清除。
 */
public class RetrofitRequestTool {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PHONE = "phone";

    public static void saveToken(ApiManager apiManager, String token) {
        apiManager.put(KEY_TOKEN, token);
    }

    public static String getToken(ApiManager apiManager) {
        return apiManager.get(KEY_TOKEN, String.class);
    }

    public static void saveUuid(ApiManager apiManager, String uuid) {
        apiManager.put(KEY_UUID, uuid);
    }

    public static String getUuid(ApiManager apiManager) {
        return apiManager.get(KEY_UUID, String.class);
    }

    public static void savePhone(ApiManager apiManager, String phone) {
        apiManager.put(KEY_PHONE, phone);
    }
}
