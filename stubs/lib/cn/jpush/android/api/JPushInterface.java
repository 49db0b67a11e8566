// Stand-in for JPush's JPushInterface (not on any registry): a push service that never registers.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Empty, as JPush answers before the device has registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
