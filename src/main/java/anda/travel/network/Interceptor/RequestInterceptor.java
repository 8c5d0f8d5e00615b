/*
 * Reads the credentials from ApiManager through RetrofitRequestTool on every call. Saving or
 * clearing the token therefore affects the next request without rebuilding the client. Because
 * OkHttp requests and form bodies are immutable, a new request is built and passed down the chain
 * in place of the original.
 */
package anda.travel.network.Interceptor;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.utils.ApiManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 已登录时给请求带上 token 和 uuid：表单请求（含无参 POST）加到表单字段，其余加到查询参数；已有同名参数时不加。
 */
public class RequestInterceptor implements Interceptor {

    private final ApiManager apiManager;

    public RequestInterceptor(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = RetrofitRequestTool.getToken(apiManager);
        if (token == null || token.isEmpty()) {
            return chain.proceed(request);
        }
        // Flat name/value pairs. A null uuid is skipped by the null checks below, so the token can
        // be sent alone.
        String[] params = {"token", token, "uuid", RetrofitRequestTool.getUuid(apiManager)};
        RequestBody body = request.body();
        // A non-form body of length 0, such as a parameterless POST, is treated as an empty form
        // so the fields go into the body. A body of unknown length (-1) or any other content takes
        // the query branch.
        if (body instanceof FormBody || (body != null && body.contentLength() == 0)) {
            FormBody form = body instanceof FormBody ? (FormBody) body : new FormBody.Builder().build();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Existing fields are copied still encoded, so their values are not encoded twice.
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            for (int i = 0; i < params.length; i += 2) {
                if (params[i + 1] != null && !hasField(form, params[i])) {
                    builder.add(params[i], params[i + 1]);
                }
            }
            // Keeps the original HTTP method; only the body is replaced.
            return chain.proceed(request.newBuilder().method(request.method(), builder.build()).build());
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // Example: a GET to /list?token=x keeps token=x and gains only uuid.
            if (params[i + 1] != null && request.url().queryParameter(params[i]) == null) {
                url.addQueryParameter(params[i], params[i + 1]);
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    private static boolean hasField(FormBody form, String name) {
        for (int i = 0; i < form.size(); i++) {
            if (form.name(i).equals(name)) {
                return true;
            }
        }
        return false;
    }
}
