/*
 * Gson type token that captures List<ChatInfo>, so getType() can drive parsing into that list; the
 * constructor only keeps the callback.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ChatInfo;

import java.util.List;

class ChatInfoListType extends com.google.gson.reflect.TypeToken<List<ChatInfo>> {
    final ChatHistoryCallback owner;

    ChatInfoListType(ChatHistoryCallback chatHistoryCallback) {
        this.owner = chatHistoryCallback;
    }
}
