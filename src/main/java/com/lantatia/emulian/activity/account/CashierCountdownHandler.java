/*
 * Turns countdown ticks into screen updates. A message's what holds the seconds left and redraws
 * the countdown text; a what of 0 cancels the timer and runs the screen's timeout handling.
 */
package com.lantatia.emulian.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DateUtils;

class CashierCountdownHandler implements Handler.Callback {
    final CashierActivity activity;

    CashierCountdownHandler(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.countDownTimer.cancel();
            activity.onPayTimeout();
        } else {
            activity.countDownView.setText(Html.fromHtml(activity.getString(R.string.payment_count_down_tip, DateUtils.formatSeconds(msg.what))));
        }
        return true;
    }
}
