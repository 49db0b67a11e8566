// Stand-in for Umeng's MobclickAgent (no served version has this API): analytics calls that record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Sign-in keeps no user, so later events carry none, unlike Umeng, which ties them to this ID.
     */
    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
