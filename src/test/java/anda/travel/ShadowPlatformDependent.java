/*
 * Shadow that Robolectric loads in place of RxJava's PlatformDependent, overriding one static
 * lookup.
 */
package anda.travel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava reads android.os.Build through the system class loader, where the unshadowed class cannot start under
 * Robolectric; its platform check answers "not Android" instead (set for all tests in robolectric.properties).
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        // Returning a constant means the lookup never touches android.os.Build.
        return 0;
    }
}
