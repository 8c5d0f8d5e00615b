/*
 * Starts Alipay and WeChat payments and reports Alipay outcomes as PayEvent posts on EventBus. pay
 * runs the blocking Alipay call on a new thread, and doPay hands the result map to the handler,
 * which interprets it on the handler's thread and shows toasts. wechatPay only forwards
 * server-provided parameters to the WeChat SDK. One shared instance keeps payMode, which pay sets
 * and the handler reads when the result arrives, so a second pay before the first result changes
 * how the first is reported. The handler binds to the looper of the thread that first calls
 * getInstance, so that first call has to happen on the main thread.
 */
package anda.travel.passenger.pay;

import anda.travel.passenger.code.PayEvent;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.utils.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:支付
 */
public class PaymentManager {

    public static final int MSG_PAY_RESULT = 1;
    public static final int MSG_CHECK_RESULT = 2;

    private static PaymentManager instance;
    private static final int STATE_PAID = 1;
    // 2 is the WeChat result that the order detail checks with the server; a failed payment posts 3, which no one queries
    private static final int STATE_FAILED = 3;

    private int payMode;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // Status "9000" posts the paid event; "8000" only shows a pending toast and
                    // posts nothing, so listeners keep waiting; any other status, including a
                    // missing one, posts the failed event.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PayEvent(STATE_PAID));
                        // 2: 充值
                        if (payMode == 2) {
                            ToastUtils.getInstance().show("充值成功");
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.getInstance().show("支付结果确认中");

                    } else {
                        EventBus.getDefault().post(new PayEvent(STATE_FAILED));
                        if (payMode == 2) {
                            ToastUtils.getInstance().show("充值失败");
                        }
                    }
                    break;
                }
                case MSG_CHECK_RESULT: {
                    ToastUtils.getInstance().show("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    /**
     * context must be an Activity, because doPay casts it on the worker thread; a plain Context
     * throws ClassCastException there, and no result is ever posted.
     */
    public void pay(Context context, String orderInfo, int payMode) {

        this.payMode = payMode;
        Runnable payRunnable = () -> doPay(context, orderInfo);

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 把服务器给的支付参数交给微信, 结果由 WXPayEntryActivity 以 PayEvent(2) 发回
     */
    public void wechatPay(Context context, WechatEntity wechat) {
        // Copies the server's WechatEntity field by field into the request; nothing is posted to
        // EventBus from this method.
        PayReq req = new PayReq();
        req.appId = wechat.getAppId();
        req.partnerId = wechat.getPartnerId();
        req.prepayId = wechat.getPrepayId();
        req.nonceStr = wechat.getNonceStr();
        req.timeStamp = wechat.getTimeStamp();
        req.packageValue = wechat.getPackageValue();
        req.sign = wechat.getSign();
        WXAPIFactory.createWXAPI(context, wechat.getAppId()).sendReq(req);
    }

    /**
     * Runs on the worker thread because payV2 blocks until the user finishes paying; a new Message
     * then carries the result map back to the handler.
     */
    private void doPay(Context context, String orderInfo) {
        // 构造PayTask 对象
        PayTask alipay = new PayTask((Activity) context);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = MSG_PAY_RESULT;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
