// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): keeps the alias in the app's preferences
// and reports the result to the callback.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    /**
     * Always reports success (0) at once; JPush answers later, after its server replies.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
