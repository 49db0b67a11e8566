package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.net.RequestParams;

/**
 * 聊天相关业务。
 */

public class ChatApi {

    /**
     * Uses the same oneChat endpoint as createChat. The type "lst" is what tells the server this
     * is a list request.
     */
    public static void loadChatList(Context context, String chatId, String userId,
                                    String loadMode, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("chatid", chatId);
        params.put("username", userId);
        // The "to" field carries a different value in each chat call: the load mode here, the
        // receiver in sendMessage, and point info in createChat.
        params.put("to", loadMode);
        params.put("type", "lst");
        HttpRequests.postPath(context, ApiEndpoints.oneChat, params, callback);
    }

    /**
     * The receiver is sent in the "to" field and the message in "word".
     */
    public static void sendMessage(Context context, String chatId, String username,
                                  String toUser, String message, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("chatid", chatId);
        params.put("username", username);
        params.put("to", toUser);
        params.put("word", message);
        HttpRequests.postPath(context, ApiEndpoints.updateChat, params, callback);
    }

    /**
     * The only chat call that goes through postApi, which also takes ipArea. The type "new"
     * separates it from loadChatList on the same endpoint.
     */
    public static void createChat(Context context, String chatId, String userId, String pointInfo,
                                  String ipArea, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("chatid", chatId);
        params.put("username", userId);
        params.put("to", pointInfo);
        params.put("type", "new");
        HttpRequests.postApi(context, ApiEndpoints.oneChat, params, ipArea, callback);
    }
}
