/*
 * Keeps one line-based JSON connection to the push server. connect opens it on the single sender
 * thread, starts a reader thread, and asks SocketService on the main thread to log in. Every later
 * send is queued on that same thread, after the connect. The reader marks each line in answered
 * for isAlive. It passes type 300 messages to the main thread, which acknowledges the push and
 * posts a StatusCode. Any failure, end of stream or disconnect goes through close, which clears
 * connected.
 */
package anda.travel.passenger.service.socket;

import anda.travel.passenger.client.message.AndaMessage;
import anda.travel.passenger.code.StatusCode;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TCP 长连接: 每行一条 UTF-8 JSON 报文 {"header":{..},"body":{..}}。
 * 连接与发送在发送线程, 读取在读取线程; 服务器推送(300)在主线程回执并以 StatusCode(code, data) 发出。
 */
public class SocketClient {

    private static final int TYPE_PUSH = 300;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Clears only the UseBigDecimal bit from the default features and keeps all the others.
     */
    private static final int PARSER_FEATURES = JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask; // 小数取 Double

    private final Handler mainHandler;
    private final String host;
    private final int port;
    /**
     * One thread runs connect, sends and close in the order they were queued, so a send never
     * overtakes the connect before it.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Set by the reader on every line and cleared by isAlive, so it tells whether anything arrived
     * between two checks.
     */
    private final AtomicBoolean answered = new AtomicBoolean();
    /**
     * Set true as soon as connect is called and cleared by close or disconnect, so it also covers
     * the time while connecting.
     */
    private volatile boolean connected;
    private volatile Socket socket;
    private Writer writer;

    SocketClient(Context context, String host, int port) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.host = host;
        this.port = port;
    }

    /**
     * 连上后登录(SocketService.refreshUserInfo)
     */
    public void connect() {
        // Set before the queued work so isConnected is already true during the connect timeout.
        connected = true;
        sender.execute(() -> {
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // Reading blocks, so it gets its own thread; the sender thread stays free for
                // writes.
                new Thread(() -> read(reader), "socket-reader").start();
                mainHandler.post(() -> {
                    // Checked again on the main thread: if disconnect or a failure cleared
                    // connected in the meantime, no login is sent.
                    if (connected && SocketService.isRunning()) {
                        SocketService.getInstance().refreshUserInfo();
                    }
                });
            } catch (Exception e) {
                KLog.e("长连接连接失败：" + e);
                close();
            }
        });
    }

    public void disconnect() {
        connected = false;
        // After shutdown the executor rejects new tasks, so no connect or send may follow
        // disconnect on this instance; a new client is needed instead.
        sender.execute(this::close);    // 排队中的连接与发送完成后再关闭
        sender.shutdown();
    }

    /**
     * 连接中或已连接, 且未断开
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * 上次检查之后是否收到过服务器的报文(每次检查重新计)
     */
    public boolean isAlive() {
        // Reads and clears in one step. If a line arrives between two checks, the first check
        // returns true and the second returns false unless another line came in.
        return answered.getAndSet(false);
    }

    public void sendText(String text) {
        sender.execute(() -> {
            try {
                // A failing write, including one with no writer yet, is caught and closes the
                // socket, which also clears connected.
                writer.write(text + "\n");
                writer.flush();
            } catch (Exception e) {
                KLog.e("长连接发送失败：" + e);
                close();
            }
        });
    }

    public void sendMessage(AndaMessage message) {
        sendText(JSON.toJSONString(message));
    }

    private void read(BufferedReader reader) {
        try {
            String line;
            // Ends when the server closes the stream (null) or when the socket is closed, which
            // makes readLine throw; both paths reach close.
            while ((line = reader.readLine()) != null) {
                answered.set(true);
                Object message = JSON.parse(line, PARSER_FEATURES);
                JSONObject header = message instanceof JSONObject ? ((JSONObject) message).getJSONObject("header") : null;
                // Lines that are not a JSON object, have no header, or have another type only
                // count as a sign of life.
                if (header != null && header.getIntValue("type") == TYPE_PUSH) {
                    JSONObject body = ((JSONObject) message).getJSONObject("body");
                    // Fields are read here on the reader thread; only the acknowledgement and
                    // event posting move to the main thread.
                    mainHandler.post(() -> onPush(body.getString("pushId"), body.getIntValue("code"), body.get("data")));
                }
            }
        } catch (Exception e) {
            KLog.e("长连接读取结束：" + e);
        }
        close();
    }

    private void onPush(String pushId, int code, Object data) {
        // The acknowledgement for pushId is sent before the event is posted, and is skipped when
        // the service is not running.
        if (SocketService.isRunning()) {
            SocketService.getInstance().sendPush(pushId);
        }
        EventBus.getDefault().post(new StatusCode(code, data));
    }

    /**
     * Can be called from the sender thread, the reader thread and disconnect; a second call just
     * closes an already closed socket, and errors from closing are ignored.
     */
    private void close() {
        connected = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ignored) {
        }
    }
}
