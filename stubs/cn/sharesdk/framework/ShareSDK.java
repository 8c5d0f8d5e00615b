// Stand-in for ShareSDK (an outside sharing service): each platform records what it was asked to share in `shared`
// and reports back to its listener at once with onComplete.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

    /** "platform: title | text | url | image path" of every share, in order. */
    public static final List<String> shared = new ArrayList<>();

    /**
     * Empty here, whereas ShareSDK sets itself up in this call.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
