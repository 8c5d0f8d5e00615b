/*
 * Keeps one long-lived socket connection open for the logged-in passenger, as an Android Service.
 * The static instance field is set in onCreate and cleared in onDestroy; the static helpers start
 * the service and report readiness through ReadyCallback. Every CHECK_INTERVAL_MS, heartbeatTask
 * checks login state: it sends a heartbeat if the client answers, reconnects if it does not, and
 * disconnects after logout. StatusCode events from EventBus drive connect, disconnect, logout
 * cleanup, driver-location requests and sync uploads. Each outgoing message carries a Header built
 * from a message type, AppConfig.APP_ID and clientUuid.
 */
package anda.travel.passenger.service.socket;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.ALS.bean.SyncDataBody;
import anda.travel.passenger.client.message.AndaMessage;
import anda.travel.passenger.client.message.Header;
import anda.travel.passenger.client.message.body.HeartBeat;
import anda.travel.passenger.client.message.body.Login;
import anda.travel.passenger.client.message.body.RespPush;
import anda.travel.passenger.code.RequestCode;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.config.AppConfig;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.jpush.PushManager;
import anda.travel.passenger.service.socket.message.GetDriverLocationMessage;
import anda.travel.utils.ApiManager;
import anda.travel.utils.DeviceInfo;
import anda.travel.utils.LogUtils;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

public class SocketService extends Service {

    /**
     * onCreate uses the same value for the first delay, so the first check runs 15 s after
     * creation, not at once, and each later check runs 15 s after the previous one ends.
     */
    public static final int CHECK_INTERVAL_MS = 15000;      // 检查长连接是否有效的时间间隔
    private static final String PROTOCOL_TCP = "tcp";
    private static final String WS_PREFIX = "ws://";
    private static final String HTTP_PREFIX = "http://";
    /**
     * Static so setHost can be called before the service exists; connect reads it each time it
     * builds a client, so a new host takes effect on the next reconnect.
     */
    private static String host = "";
    /**
     * Set in onCreate and cleared at the end of onDestroy; isRunning and getInstance depend only
     * on this field.
     */
    private static SocketService instance;
    /**
     * Static so a caller can register it before the service is created; onCreate invokes it, and
     * it stays set until clearReadyCallback.
     */
    private static ReadyCallback readyCallback;
    @Inject
    public UserRepository passengerRepository;
    @Inject
    OrderRepository orderRepository;
    @Inject
    ApiManager apiManager;
    /**
     * disconnect always resets this to null, so a null client means no connection attempt is
     * active and sendMessage drops its message.
     */
    private SocketClient client;
    /**
     * Loaded only by refreshUserInfo; sendLogin sends it and reconnectIfTokenChanged compares
     * against it.
     */
    private String token;
    /**
     * Filled lazily by buildHeader when empty, or reloaded by refreshUserInfo.
     */
    private String clientUuid;
    private Handler handler = new Handler();
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself at the end, so removing any queued copy first keeps at most
            // one check pending.
            handler.removeCallbacks(heartbeatTask);     // 移除上一条任务

            KLog.d("-----> 定时检测触发");

            // 如果已登录，才进行这些操作
            if (passengerRepository.isLoggedIn()) {
                // 长连接已连接时：服务器有回应则发起一次心跳，否则重连
                if (client != null && client.isConnected()) {
                    if (client.isAlive()) {
                        sendHeartBeat();
                    } else {
                        // connect disconnects the old client first, so this replaces a client that
                        // is connected but not answering.
                        connect();
                    }
                }
                // 如果当前有网络，才去重连
                else if (NetworkUtils.isNetworkAvailable(SocketService.this)) {
                    connect();
                }
            }
            // 如果app退出登录了，顺便确保断线
            else {
                if (client != null) {
                    // disconnect sets client to null, so later ticks while logged out skip this
                    // branch.
                    disconnect();
                }
            }

            // Reposted on every branch, so the loop runs until onDestroy removes it.
            handler.postDelayed(heartbeatTask, CHECK_INTERVAL_MS);      // 定时检测
        }
    };

    public static void setHost(String h) {
        host = h;
    }

    /**
     * If the service is already running, onCreate will not run again, so the callback fires here;
     * otherwise it fires from onCreate. startService is called in both cases.
     */
    public static void startWithReadyCallback(Context context,
                                              ReadyCallback readyCallback) {
        SocketService.readyCallback = readyCallback;
        if (isRunning() && readyCallback != null) {
            readyCallback.onReady();
        }
        startService(context);
    }

    /**
     * Without this, the static callback would fire again the next time the service is created.
     */
    public static void clearReadyCallback() {
        SocketService.readyCallback = null;
    }

    public static void startService(Context context) {
        LogUtils.debug("SocketService 尝试开启！");
        // Android calls onCreate only when the service is not already running, so repeated calls
        // do not restart the heartbeat loop.
        context.startService(new Intent(Intent.ACTION_MAIN).setClass(
                context, SocketService.class));
    }

    public static void startIfNotRunning(Context context) {
        if (isRunning()) {
            return;
        }
        startService(context);
    }

    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * Throws if called before onCreate or after onDestroy; callers can test isRunning first.
     */
    public static SocketService getInstance() {
        if (!isRunning()) {
            throw new RuntimeException("SocketService还没有初始化！");
        }
        return instance;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug("SocketService 已启动！");
        // Set before the callback so onReady can call getInstance; onReady runs before the
        // EventBus registration and injection below.
        instance = this;
        if (readyCallback != null) {
            readyCallback.onReady();
        }
        // After registration, onSocketEvent receives StatusCode posts until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Fills passengerRepository, orderRepository and apiManager; the first heartbeatTask run,
        // which reads passengerRepository, is delayed until after this.
        Application.getAppComponent().inject(this);

        handler.postDelayed(heartbeatTask, CHECK_INTERVAL_MS);      // 定时检测
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("SocketService 已销毁！");
        EventBus.getDefault().unregister(this);
        // Removed before disconnecting, so a pending tick cannot reconnect after teardown.
        handler.removeCallbacks(heartbeatTask);     // 移除所有任务
        disconnect();
        instance = null;
    }

    /**
     * Delivered on the main thread, the thread the service and its Handler were created on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(StatusCode statusCode) {
        // Type 1 connects or checks the token, 2 disconnects, 3 logs out, 301 requests a driver
        // location and 9001 uploads sync data; any other type is ignored.
        switch (statusCode.type) {
            case 1:
                if (client == null || !client.isConnected()) {
                    connect();
                } else {
                    //查询token
                    passengerRepository.getUserInfo()
                            .compose(RxSchedulers.<PassengerEntity>applySchedulers())
                            .subscribe(this::reconnectIfTokenChanged, SocketService::handleError);
                }
                break;
            case 2:
                disconnect();
                break;
            case 3:
                //退出登录 清除token
                RetrofitRequestTool.saveToken(passengerRepository.getTokenStore(), null);
                // The service's own token and clientUuid fields are not cleared here; the next
                // refreshUserInfo reloads them.
                RetrofitRequestTool.saveUuid(passengerRepository.getTokenStore(), null);
                RetrofitRequestTool.savePhone(passengerRepository.getTokenStore(), null);
                PushManager.setAlias(this, "");
                EventBus.getDefault().post(new RequestCode(100));
                disconnect();
                break;
            case 301: //向已绑定的司机发送消息
                if (client != null && client.isConnected()) {
                    // statusCode.obj1 must be a String here, or the cast throws. When not
                    // connected, the request is dropped, not queued.
                    sendDriverLocationRequest((String) statusCode.obj1);
                }
                break;
            case 9001: //上传初始列表
                // Sent with header type 700; the obj1 cast throws if obj1 is not a String, and
                // sendMessage drops the message when client is null.
                Header header = buildHeader(700);
                ALSSyncData syncData = new ALSSyncData();
                syncData.setNeedRoutePoints(true);
                final SyncDataBody syncDataBody = new SyncDataBody<>(JSONObject.toJSONString(syncData),
                        header.getClientId(), (String) statusCode.obj1, System.currentTimeMillis(), 8080, false);
                sendMessage(new AndaMessage(header, syncDataBody));
                break;
            default:
                break;
        }
    }

    /**
     * Equal tokens keep the connection; any difference reconnects, for example a non-null user
     * token while the token field is still null before the first refreshUserInfo.
     */
    private void reconnectIfTokenChanged(PassengerEntity passengerEntity) {
        if (passengerEntity.getToken().equals(token)) {
            return;
        } else {
            connect();
        }
    }

    /**
     * 启动长连接
     */
    private void connect() {
        // 先确保关闭之前的长连接
        disconnect();

        LogUtils.debug("执行connect～");

        // The client URL is HTTP_PREFIX plus host. If create throws, client stays null; if connect
        // throws, the exception is only logged, and the next tick checks the client again.
        try {
            // 启动长连接
            client = SocketClientFactory.create(this, HTTP_PREFIX + host, PROTOCOL_TCP);

            // 连接服务器
            client.connect();
        } catch (Exception e) {
            KLog.e("启动长连接 出现异常！");
            e.printStackTrace();
        }
    }

    /**
     * 断开长连接
     */
    private void disconnect() {
        LogUtils.debug("执行disconnect～");

        // A failing close is only logged; client is still set to null below, so the reference is
        // dropped either way.
        try {
            if (client != null) {
                client.disconnect();
            }
        } catch (Exception e) {
            KLog.e("断开长连接 出现异常！");
            e.printStackTrace();
        }
        client = null;
    }

    /**
     * 发送文本
     */
    private void sendText(String text) {
        try {
            // Sends raw text without a Header; failures are logged and not retried.
            client.sendText(text);
        } catch (Exception e) {
            KLog.e("发送消息失败！");
            e.printStackTrace();
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage(AndaMessage message) {
        try {
            // With no client the message is dropped silently; nothing is queued for later.
            if (client != null) {
                client.sendMessage(message);
            }
        } catch (Exception e) {
            KLog.e("发送消息失败！");
            e.printStackTrace();
        }
    }

    /**
     * 发送登录信息
     */
    public void sendLogin() {
        // Login uses header type 200 and the token field as last loaded by refreshUserInfo.
        Header header = buildHeader(200);
        Login login = new Login(1,
                token,
                DeviceInfo.getDeviceBrand(),
                DeviceInfo.getDeviceModel(),
                DeviceInfo.getSystemVersion(),
                DeviceInfo.getVersionName(this));
        sendMessage(new AndaMessage(header, login));
    }

    /**
     * 发送心跳
     */
    private void sendHeartBeat() {
        // Heartbeat uses header type 100.
        Header header = buildHeader(100);
        HeartBeat heartBeat = new HeartBeat();
        sendMessage(new AndaMessage(header, heartBeat));
    }

    /**
     * 发送推送回复的消息
     */
    public void sendPush(String pushId) {
        // Replies to a push with header type 301, carrying the push id.
        Header header = buildHeader(301);
        RespPush push = new RespPush(pushId);
        sendMessage(new AndaMessage(header, push));
    }

    /**
     * 发送获取司机位置报文
     */
    private void sendDriverLocationRequest(String uuid) {
        // The request is serialized to JSON and sent as plain text, carrying the clientUuid field
        // as it stands at this point.
        GetDriverLocationMessage locationMessage = new GetDriverLocationMessage(uuid);
        locationMessage.setClientUuid(clientUuid);
        locationMessage.setAppid(AppConfig.APP_ID);
        String message = JSON.toJSONString(locationMessage);
        LogUtils.info("获取司机位置报文：" + message);
        sendText(message);
    }

    /**
     * 更新用户信息
     */
    public void refreshUserInfo() {
        // Reloads both values from apiManager, then logs in at once; if client is null,
        // sendMessage drops the login.
        token = RetrofitRequestTool.getToken(apiManager);
        clientUuid = RetrofitRequestTool.getUuid(apiManager);
        LogUtils.info("-----> 获取用户信息：\nclientUuid = " + clientUuid);
        sendLogin();
    }

    /**
     * A non-empty clientUuid is cached and reread only by refreshUserInfo.
     */
    public Header buildHeader(int messageType) {
        if (TextUtils.isEmpty(clientUuid)) {
            clientUuid = RetrofitRequestTool.getUuid(apiManager);
        }
        return new Header(messageType, AppConfig.APP_ID, clientUuid);
    }

    /**
     * Errors from the getUserInfo lookup in onSocketEvent end here and are discarded.
     */
    private static void handleError(Throwable throwable) {
    }

    /**
     * Invoked from onCreate, or at once from startWithReadyCallback if the service already runs.
     */
    public interface ReadyCallback {
        void onReady();
    }

}
