/*
 * Lifecycle callbacks that force portrait orientation on each activity as it is created; every
 * other hook is empty.
 */
package com.lantatia.emulian.core;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * Keeps every screen of the app in portrait, as each activity is created.
 */
class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final MainApplication application;

    AppLifecycleCallbacks(MainApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs for each activity created once these callbacks are registered, so individual
        // activities need not request portrait themselves.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The remaining callbacks are empty bodies that the interface requires.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
