package com.lantatia.emulian.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.DateUtils;

/**
 * Handler callback that updates PurchaseMatchActivity's countdown text, reading msg.what as the
 * remaining count. A what of 0 ends the countdown: it cancels the activity's countdownTimer, shows
 * the in-progress string and disables the apply_tv view. Every message returns true, so none is
 * passed on to the Handler's own handleMessage.
 */
class CountDownHandler implements Handler.Callback {

    final PurchaseMatchActivity activity;

    CountDownHandler(PurchaseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.countdownTimer.cancel();
            activity.applyTimeView.setText(activity.getString(R.string.purchase_agency_doing));
            activity.findViewById(R.id.apply_tv).setEnabled(false);
        } else {
            // Any other what is the remaining count, formatted by DateUtils and shown through the
            // HTML hint string.
            activity.applyTimeView.setText(Html.fromHtml(activity.getString(R.string.purchase_agency_count_down_hint, DateUtils.formatSeconds(msg.what))));
        }
        return true;
    }
}
