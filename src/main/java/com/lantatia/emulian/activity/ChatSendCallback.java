/*
 * Completes a chat send for ChatActivity. Both outcomes hide the progress spinner and show the
 * send button again. A "true" reply clears the input and appends the sent word as a local message.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.ChatInfo;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class ChatSendCallback implements HttpRequests.Callback {
    final ChatActivity activity;
    final String word;

    ChatSendCallback(ChatActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onFail(String errmsg) {
        activity.toast(errmsg);
        activity.sendProgress.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        activity.sendProgress.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.VISIBLE);
        // Any reply other than "true" (case-insensitive) counts as failure and only shows a toast.
        if (s.equalsIgnoreCase("true")) {
            activity.editText.setText("");
            ChatInfo info = new ChatInfo();
            // selfmsg is set to 1 for this locally built entry, because the reply carries no
            // message data.
            info.selfmsg = 1;
            // The time is stored in whole seconds. For example, 12345 ms becomes 12.
            info.time = System.currentTimeMillis() / 1000;
            info.word = this.word;
            activity.chatList.add(info);
            activity.chatAdapter.notifyDataSetChanged();
        } else {
            activity.toast("发送失败");
        }
    }
}
