/*
 * Drives ChatActivity's polling loop: each message code 101 polls for new messages, then schedules
 * the next 101 after ChatActivity.pollIntervalMs.
 */
package com.lantatia.emulian.activity;

import android.os.Handler;
import android.os.Message;

class ChatHandlerCallback implements Handler.Callback {
    final ChatActivity activity;

    ChatHandlerCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 101)
        {
            if (!ChatActivity.isForeground)
            {
                // Returning without rescheduling ends the loop while the activity is in the
                // background.
                return true;
            }
            activity.pollNewMessages();
            // Dropping pending 101 messages first keeps only one poll queued.
            activity.mHandler.removeMessages(101);
            activity.mHandler.sendEmptyMessageDelayed(101, ChatActivity.pollIntervalMs);
        }
        return false;
    }
}
