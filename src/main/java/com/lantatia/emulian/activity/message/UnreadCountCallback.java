package com.lantatia.emulian.activity.message;

import android.view.View;
import android.widget.TextView;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unread counts of the message centre tabs, read from the fields "leaveMessage", "userMessage"
 * and "systemMessage". A badge shows only for a count above 0, and counts above 99 show as "99".
 * A failure leaves the badges as they are.
 */
class UnreadCountCallback implements HttpRequests.Callback {
    final MessageCenterActivity activity;

    UnreadCountCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONObject counts = new JSONObject(result);
        showCount(activity.leaveMsgUnreadLayout, activity.leaveMsgUnreadCount, counts.optInt("leaveMessage"));
        showCount(activity.userMsgUnreadLayout, activity.userMsgUnreadCount, counts.optInt("userMessage"));
        showCount(activity.sysMsgUnreadLayout, activity.sysMsgUnreadCount, counts.optInt("systemMessage"));
    }

    private void showCount(View layout, TextView countView, int count) {
        // The badge views exist only once their tab has been added.
        if (layout == null || countView == null) return;
        if (count > 0) {
            layout.setVisibility(View.VISIBLE);
            countView.setText(count > 99 ? "99" : String.valueOf(count));
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
