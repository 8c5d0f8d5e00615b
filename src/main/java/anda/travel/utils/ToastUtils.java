/*
 * Shows short toasts through one shared instance, using a Context stored statically by init. init
 * has to run before the first show. Keeping the application context means no Activity is held.
 */
package anda.travel.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();
    private static Context context;

    /** Application.onCreate 中调用 */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void show(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showResource(int resId) {
        show(resId);
    }
}
