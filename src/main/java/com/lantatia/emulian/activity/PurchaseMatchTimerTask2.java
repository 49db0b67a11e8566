/*
 * Timer task that sends countdownSeconds to mHandler as the message code and then decrements it;
 * for example, 10 sends what 10 and leaves 9.
 */
package com.lantatia.emulian.activity;

import java.util.TimerTask;

class PurchaseMatchTimerTask2 extends TimerTask {
    final PurchaseMatchNewActivity activity;

    PurchaseMatchTimerTask2(PurchaseMatchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(activity.countdownSeconds--);
    }
}
