/*
 * Handles the reply to a chat-history request for ChatActivity. On failure it shows a fixed toast.
 * On success it parses the reply with Gson into a list through ChatInfoListType and replaces the
 * activity's chat list with it.
 */
package com.lantatia.emulian.activity;

import java.util.List;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

class ChatHistoryCallback implements HttpRequests.Callback {

    final ChatActivity activity;

    ChatHistoryCallback(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public void onFail(String s) {
        activity.toast("\u83B7\u53D6\u6D88\u606F\u5386\u53F2\u5931\u8D25");
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        List list = (List) GsonHolder.getGson().fromJson(s, new ChatInfoListType(this).getType());
        // An empty list leaves the messages already shown in place. Otherwise the old list is
        // cleared before adding, so entries are not doubled, and the adapter is told to redraw.
        if (list.size() > 0) {
            activity.chatList.clear();
            activity.chatList.addAll(list);
            activity.chatAdapter.notifyDataSetChanged();
        }
    }

}
