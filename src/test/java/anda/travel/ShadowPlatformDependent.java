package anda.travel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * For every test (robolectric.properties): RxJava reads android.os.Build through the system class loader, where the
 * real, unshadowed class cannot initialise; it then sees no Android, as on a plain JVM.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return 0;
    }
}
