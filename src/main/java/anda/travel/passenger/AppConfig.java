package anda.travel.passenger;

/**
 * Configuration
 */

public final class AppConfig {

    /**
     * Fixed release values; VERSION_CODE 103 goes with VERSION_NAME "1.0.3", so change both
     * together.
     */
    public static final boolean DEBUG = false;  // for Release Version
    public static final String APPLICATION_ID = "com.ca.cacx.passenger";  // for Release Version
    public static final String BUILD_TYPE = "release"; //for Release Version
    public static final String SIGN_KEY = "cacx2020"; //for Release Version
    public static final int VERSION_CODE = 103;  // for Release Version
    public static final String VERSION_NAME = "1.0.3";  // for Release Version

}
