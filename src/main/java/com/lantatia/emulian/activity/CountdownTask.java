/*
 * Timer task that decrements the start screen's countdown on each run, then sends message 3 so the
 * handler refreshes the skip label.
 */
package com.lantatia.emulian.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final StartActivity activity;

    CountdownTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        activity.handler.sendEmptyMessage(3);
    }
}
