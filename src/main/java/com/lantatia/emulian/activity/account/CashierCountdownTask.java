/*
 * Each timer run posts the current remaining seconds to the handler, then decrements the count.
 * For example, 60 is posted and 59 is left for the next run.
 */
package com.lantatia.emulian.activity.account;

import java.util.TimerTask;

class CashierCountdownTask extends TimerTask {
    final CashierActivity activity;

    CashierCountdownTask(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(activity.remainingSeconds--);
    }
}
