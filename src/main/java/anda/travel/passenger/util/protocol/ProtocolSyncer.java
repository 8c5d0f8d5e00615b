/*
 * Fetches the config with one empty-form POST on OkHttp's own threads. It hands the protocol
 * addresses to ProtocolManager only when the HTTP status, the server's success flag and the data
 * are all present. Every failure is just logged and leaves the earlier ProtocolInfo in place, so a
 * failed sync never clears addresses a previous one stored.
 */
package anda.travel.passenger.util.protocol;

import anda.travel.network.RequestBean;

import com.alibaba.fastjson.JSON;
import com.socks.library.KLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 在后台拉取系统配置，成功时把其中的协议地址交给 ProtocolManager
 */
public class ProtocolSyncer {

    private static final ProtocolSyncer INSTANCE = new ProtocolSyncer();

    /**
     * One client is shared by all calls to sync, so repeated syncs reuse its connections.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static ProtocolSyncer getInstance() {
        return INSTANCE;
    }

    public void sync(String configUrl) {
        // Returns at once; the result arrives later in the callback on an OkHttp thread, never on
        // the calling thread.
        Request request = new Request.Builder().url(configUrl).post(new FormBody.Builder().build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.e(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Try-with-resources closes the body on every path, including when parsing throws.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status skips parsing entirely, so bean stays null and the log
                    // below shows the HTTP code instead of the server message.
                    RequestBean bean = response.isSuccessful() ? RequestBean.parse(body.string()) : null;
                    if (bean != null && bean.isSuccess() && bean.getData() != null) {
                        // Replaces the whole ProtocolInfo at once, so readers see either the old
                        // set of addresses or the new one.
                        ProtocolManager.getInstance().setProtocolInfo(JSON.parseObject(bean.getData(), ProtocolInfo.class));
                    } else {
                        KLog.e("config sync failed: " + (bean == null ? response.code() : bean.getMsg()));
                    }
                }
            }
        });
    }
}
