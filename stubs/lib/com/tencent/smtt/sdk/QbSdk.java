// Stand-in for the Tencent X5 SDK's QbSdk (tbssdk downloads its core at run time): there is no X5 core, the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** Nothing to load or download: init ends at once, with the system WebView in use. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        preInit(context, callback);
    }

    public static boolean isTbsCoreInited() {
        return false;
    }

    public static void preInit(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
