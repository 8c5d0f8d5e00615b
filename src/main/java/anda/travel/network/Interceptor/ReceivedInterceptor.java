/*
 * Inspects every successful HTTP reply before Retrofit converts it. A non-success envelope becomes
 * an exception, so the call fails instead of producing a value. A success reply is passed on with
 * an equivalent body.
 */
package anda.travel.network.Interceptor;

import anda.travel.network.RequestBean;
import anda.travel.network.RequestError;
import anda.travel.utils.ApiManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 读应答信封（见 RequestBean）：returnCode 不是成功码时抛出 RequestError，成功时原样交给转换器。
 */
public class ReceivedInterceptor implements Interceptor {

    public ReceivedInterceptor(ApiManager apiManager) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // Non-2xx responses and responses without a body pass through unread and reach Retrofit's
        // normal HTTP error handling.
        if (!response.isSuccessful() || body == null) {
            return response;
        }
        // string() consumes the body stream, which is why a fresh body is rebuilt from text below
        // for the converter to read again.
        String text = body.string();
        RequestBean bean = RequestBean.parse(text);
        if (!bean.isSuccess()) {
            // RequestError extends IOException, the only checked exception an OkHttp interceptor
            // may throw.
            throw new RequestError(bean.getReturnCode(), bean.getMsg(), bean.getData());
        }
        return response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
    }
}
