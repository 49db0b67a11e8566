// Stand-in for Baidu's LocationClient (not on any registry): start() reports the fix set by setFix, if any.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation fix;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    /** Sets the fix every client reports from now on; null means no fix. */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Without a fix no callback comes, as with a device that can't locate itself. */
    public void start() {
        started = true;
        final BDLocation location = fix;
        if (location == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDLocationListener listener : listeners) listener.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }
}
