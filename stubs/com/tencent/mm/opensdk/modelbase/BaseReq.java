// WeChat Pay SDK stand-in (see com.tencent.mm.opensdk.openapi.WXAPIFactory).
package com.tencent.mm.opensdk.modelbase;

/**
 * Declares nothing here, while the SDK's BaseReq has abstract getType and checkArgs methods that
 * each request type implements.
 */
public abstract class BaseReq {
}
