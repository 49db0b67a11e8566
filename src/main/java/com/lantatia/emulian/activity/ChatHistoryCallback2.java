/*
 * Appends chat history fetched from the server to ChatActivity's list and refreshes the adapter. A
 * failed request does nothing.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ChatInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class ChatHistoryCallback2 implements HttpRequests.Callback {
    final ChatActivity activity;

    ChatHistoryCallback2(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String s) {

    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // The static isForeground flag drops the reply when the chat screen is not in front, so
        // the list is not changed.
        if (!ChatActivity.isForeground)
            return;
        List<ChatInfo> chats = GsonHolder.getGson().fromJson(s, new ChatHistoryListToken(this).getType());
        // An empty page leaves both the list and the adapter untouched.
        if (chats.size() > 0) {
            activity.chatList.addAll(chats);
            activity.chatAdapter.notifyDataSetChanged();
        }
    }
}
