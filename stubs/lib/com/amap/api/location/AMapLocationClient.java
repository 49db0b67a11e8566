// Stand-in for AMap's location client (a device): startLocation() reports the fix set by setFix, if any.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation fix;

    private AMapLocationListener listener;
    private boolean started;

    /** Sets the fix every client reports from now on; null means no fix. */
    public static void setFix(AMapLocation location) {
        fix = location;
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Without a fix no callback comes, as with a device that can't locate itself. */
    public void startLocation() {
        started = true;
        final AMapLocation location = fix;
        if (location == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
