/*
 * Thin wrappers over android.util.Log; the one-argument forms use the fixed tag. String.valueOf
 * turns a null message into the text "null" before it reaches Log.
 */
package anda.travel.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "anda";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        log(TAG, msg);
    }
}
