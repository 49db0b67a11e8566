// Stand-in for the Tencent X5 SDK's CookieSyncManager (tbssdk downloads its core at run time): hands on to the system CookieSyncManager.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static void createInstance(Context context) {
        android.webkit.CookieSyncManager.createInstance(context);
    }

    public static CookieSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        android.webkit.CookieSyncManager.getInstance().sync();
    }
}
