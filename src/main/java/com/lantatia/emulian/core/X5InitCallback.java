/*
 * Callback for X5 SDK init that does nothing when the core finishes and only logs the view-init
 * result.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.utils.LogUtils;
import com.tencent.smtt.sdk.QbSdk;

class X5InitCallback implements QbSdk.PreInitCallback {

    final MainApplication app;

    X5InitCallback(final MainApplication app) {
        this.app = app;
    }

    @Override
    public void onCoreInitFinished() {
    }

    @Override
    public void onViewInitFinished(final boolean b) {
        // b is the result the SDK reports for view initialisation.
        LogUtils.d("app", " onViewInitFinished is " + b);
    }
}
