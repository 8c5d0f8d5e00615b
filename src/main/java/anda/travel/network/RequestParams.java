/*
 * Collects parameters through a builder and exposes them as a HashMap. build hands over the
 * builder's own map, so putParam calls made after build still change the built object.
 */
package anda.travel.network;

import java.util.HashMap;

/**
 * 请求参数（@FieldMap 用），值为 null 的参数不放入。
 */
public class RequestParams {

    private final HashMap<String, Object> params;

    private RequestParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public static class Builder {

        private final HashMap<String, Object> params = new HashMap<>();

        /**
         * A null value leaves the map untouched, so an earlier value stored under the same key
         * stays in place.
         */
        public Builder putParam(String key, Object value) {
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        public RequestParams build() {
            return new RequestParams(params);
        }
    }
}
