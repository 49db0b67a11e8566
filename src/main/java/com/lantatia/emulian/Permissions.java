/*
 * Holds the app-scoped permission string for push message delivery.
 */
package com.lantatia.emulian;

public final class Permissions {
    public static final class JPushPermission {
        public static final String PERMISSION_JPUSH_MESSAGE = "com.lantatia.emulian.permission.JPUSH_MESSAGE";
    }
}
