/*
 * Drives MainActivity through a fresh first start with a forced OS version string and a stubbed
 * map location, then polls the test server until one startuplog row carries both. The static
 * fields are changed before the activity starts. The location fix and the SDK field are put back
 * in the finally block, so later tests see the originals.
 */
package com.lantatia.emulian.activity;

import static com.lantatia.emulian.Jobs.server;
import static com.lantatia.emulian.Jobs.until;

import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.lantatia.emulian.Jobs;
import com.lantatia.emulian.core.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The start report MainActivity sends once the device has located itself. */
@RunWith(RobolectricTestRunner.class)
public class StartReportJobsTest {

    @Test
    public void theReportNamesTheAndroidVersionFromTheTableTheMainScreenSaved() {
        // Keeps the real value so the finally block can restore it.
        String sdk = Build.VERSION.SDK;
        // The assertion below expects the report to turn this SDK string "28" into "Android 9.0".
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "28");
        // The stubbed location client reports this fix, and its address is what the location
        // column must hold.
        AMapLocationClient.setFix(new AMapLocation(49.59, 117.43, "满洲里市木材市场"));
        try {
            // Starts logged out, so no session left by an earlier test carries over.
            MainApplication.logout();
            // a fresh start of the app: the main screen's first-start work runs once per process
            ReflectionHelpers.setStaticField(MainActivity.class, "sFirstInit", true);
            // Grants permissions up front, so the start does not stop at a permission prompt.
            Jobs.grantAll();
            Jobs.start(MainActivity.class);
            // Both values must sit in the same row, so a row that matches only one of them does
            // not count.
            until(() -> server().rows("startuplog").stream().anyMatch(r -> "满洲里市木材市场".equals(r.get("location"))
                    && "Android 9.0".equals(r.get("deviceVersion"))));
        } finally {
            AMapLocationClient.setFix(null);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
        }
    }
}
