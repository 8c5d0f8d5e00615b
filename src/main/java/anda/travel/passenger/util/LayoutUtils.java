/*
 * Status bar layout helpers. One adds the status bar height to a view's top padding, and the other
 * switches the status bar's icons between dark and light on Android 6.0 and later.
 */
package anda.travel.passenger.util;

import anda.travel.utils.DensityUtils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class LayoutUtils {

    /** 内容画在状态栏下时，给 view 的顶部留出状态栏的高度 */
    public static void fitStatusBar(View view) {
        // Adds to the current padding, so calling it twice on the same view leaves twice the
        // status bar height.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DensityUtils.getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** 状态栏文字与图标：dark 为深色（浅色背景上），否则为浅色 */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        // The light status bar flag exists only from API 23, so older systems are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // OR sets the flag and AND NOT clears it, and every other system UI flag keeps its value.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
