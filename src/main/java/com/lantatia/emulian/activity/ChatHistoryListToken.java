package com.lantatia.emulian.activity;

import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.bean.ChatInfo;

import java.util.List;

/**
 * Fixes List<ChatInfo> as the generic argument for the new messages ChatHistoryCallback2 reads.
 */
class ChatHistoryListToken extends TypeToken<List<ChatInfo>> {
    final ChatHistoryCallback2 callback;

    ChatHistoryListToken(ChatHistoryCallback2 callback) {
        this.callback = callback;
    }
}
