/*
 * Builds HTTPS base addresses for the passenger API from one static host, which setHost must fill
 * before any getter is used.
 */
package anda.travel.passenger.api;

/**
 * Api接口地址
 */

public final class ApiUrls {
    public static final String PROTOCOL = "https://";

	private static String host = "";

    private ApiUrls() {
    }

    /**
     * 配置服务器
     */
    public static void setHost(String newHost){
        host = newHost;
    }

    public static final String getHost() {
        return host;
    }

    /**
     * 系统配置
     */

    public static final String getConfigUrl() {
        return PROTOCOL + host + "/api/pass/config/android";
    }

    /**
     * The trailing slash lets Retrofit resolve relative paths such as "login" under /api/pass/.
     */
    public static final String getPassBaseUrl() {
        return PROTOCOL + getHost() + "/api/pass/";
    }

    public static final String getPassApiUrl() {
        return PROTOCOL + getHost() + "/api/pass/";
    }

    public static final String getOrderUrl() {
        return PROTOCOL + getHost() + "/api/pass/token/order/";
    }

    public static final String getPassRouteUrl() {
        return PROTOCOL + getHost() + "/api/pass/";
    }

    public static final String getTokenOrderUrl() {
        return PROTOCOL + getHost() + "/api/pass/token/order/";
    }

}
