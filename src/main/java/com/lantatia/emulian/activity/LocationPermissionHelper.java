/*
 * Drives the fine-location permission flow for the main screen. requestLocation does one of three
 * things: it starts location at once when the permission is held, shows a rationale when the
 * system says one is due, or asks the system directly. The system's answer goes to
 * handlePermissionResult, which maps it to startLocation, onLocationDenied or showNeverAskAgain.
 * The rationale path gives the screen a MainPermissionCallback, and its proceed method issues the
 * same request, so both routes end in handlePermissionResult under REQUEST_LOCATION.
 */
package com.lantatia.emulian.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
    /**
     * handlePermissionResult ignores results that carry any other request code.
     */
    private static final int REQUEST_LOCATION = 0;

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * The private constructor blocks instances, so callers use only the static methods.
     */
    private LocationPermissionHelper() {
    }

    static void requestLocation(MainActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.startLocation();

        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.onLocationRationale(new MainPermissionCallback(activity));

        } else {
            ActivityCompat.requestPermissions(
                    activity, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    static void handlePermissionResult(MainActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            // When targeting below M, grantResults is not consulted. The permission is checked
            // directly, and a missing one calls onLocationDenied.
            if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M &&
                    !PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
                activity.onLocationDenied();

            } else if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.startLocation();

            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                activity.showNeverAskAgain();

            } else {
                activity.onLocationDenied();
            }
        }
    }

    private static final class MainPermissionCallback implements PermissionRequest {
        /**
         * Held as a weak reference so the pending rationale does not keep the screen alive. Once
         * the screen is collected, cancel and proceed both do nothing.
         */
        private final WeakReference<MainActivity> activityRef;

        private MainPermissionCallback(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling the rationale calls onLocationDenied, the same as a denial that may
            // still be asked again.
            activity.onLocationDenied();
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }
}
