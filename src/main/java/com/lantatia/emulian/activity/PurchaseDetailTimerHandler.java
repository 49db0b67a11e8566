/*
 * Drives a once-per-second countdown for PurchaseDetailNewActivity.
 */
package com.lantatia.emulian.activity;

import android.os.Handler;
import android.os.Message;

class PurchaseDetailTimerHandler extends Handler {
    private final PurchaseDetailNewActivity activity;

    PurchaseDetailTimerHandler(PurchaseDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        long time = System.currentTimeMillis();
        activity.updateCountDown(time);
        // Each message schedules the next one a second later on the activity's handler, so the
        // tick repeats until those messages are removed.
        activity.handler.sendEmptyMessageDelayed(0, 1000);
    }
}
