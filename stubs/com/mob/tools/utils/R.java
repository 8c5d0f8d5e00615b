// ShareSDK stand-in (see cn.sharesdk.framework.ShareSDK): its cache folder, under the app's cache directory.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {

    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
