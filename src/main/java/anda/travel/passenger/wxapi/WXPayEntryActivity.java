/*
 * Receives the WeChat Pay callback intent. onCreate hands the intent to the SDK handler and
 * finishes at once, so the activity never stays on screen. Every response posts the same PayEvent
 * with code 2 on the default EventBus without reading resp, so a success, a failure or a cancel
 * all look alike to the subscriber.
 */
package anda.travel.passenger.wxapi;

import anda.travel.passenger.code.PayEvent;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付返回: 发出 PayEvent(2), 订单页据此向服务器查询支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new PayEvent(2));
    }
}
