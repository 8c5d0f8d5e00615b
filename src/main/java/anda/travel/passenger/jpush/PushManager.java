/*
 * Sets the JPush alias through the application context, and logs the result and code that the
 * JPush callback returns.
 */
package anda.travel.passenger.jpush;

import anda.travel.utils.LogUtils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送: 以乘客 uuid 作别名, 退出登录时置空
 */
public class PushManager {

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context.getApplicationContext(), alias,
                (code, result, tags) -> LogUtils.info("JPush 设置别名 " + result + "：" + code));
    }
}
