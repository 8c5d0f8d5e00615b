// WeChat Pay SDK stand-in (see com.tencent.mm.opensdk.openapi.WXAPIFactory).
package com.tencent.mm.opensdk.modelbase;

/**
 * Concrete here, while the SDK's BaseResp is abstract.
 */
public class BaseResp {

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
