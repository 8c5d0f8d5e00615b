// Stand-in for the WeChat Pay SDK (an outside payment service): sendReq hands the pay request to WeChat, which here
// answers at once by opening the app's <package>.wxapi.WXPayEntryActivity with the result: unpaid (errCode -2, the
// user left) unless a test's own call setPaid(true) made it pay; the prepay ids it paid stay where the REST stand-in
// looks (wasPaid) when asked for an order's pay result.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean paid;
    private static final List<String> paidPrepayIds = new ArrayList<>();

    /** Test use only: whether the next payments succeed. */
    public static synchronized void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    public static synchronized boolean wasPaid(String prepayId) {
        return paidPrepayIds.contains(prepayId);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            // Always returns true and never checks the request's fields. The SDK's sendReq returns
            // false when the request fails its argument check or WeChat is not installed.
            @Override
            public boolean sendReq(BaseReq req) {
                int errCode;
                synchronized (WXAPIFactory.class) {
                    if (paid && req instanceof PayReq) {
                        paidPrepayIds.add(((PayReq) req).prepayId);
                    }
                    errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                }
                context.startActivity(new Intent().setClassName(context.getPackageName(), context.getPackageName()
                        + ".wxapi.WXPayEntryActivity").putExtra(ERR_CODE, errCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
