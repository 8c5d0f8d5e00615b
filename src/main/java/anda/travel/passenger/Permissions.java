/*
 * Holds the custom permission name for push messages, prefixed with the application id.
 */
package anda.travel.passenger;

/**
 * 自定义全局应用权限
 */

public final class Permissions {

    public static final class PushPermission {
        public static final String JPUSH_PERMISSION ="com.ca.cacx.passenger.permission.JPUSH_MESSAGE";
    }

}
