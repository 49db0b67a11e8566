/*
 * Type token for List<MessageInfo>. It keeps the generic element type at runtime so Gson can parse
 * the message array.
 */
package com.lantatia.emulian.fragment.message;

import com.lantatia.emulian.bean.MessageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserMsgListType extends TypeToken<List<MessageInfo>> {

    final UserMsgFragment fragment;

    UserMsgListType(UserMsgFragment fragment) {

        this.fragment = fragment;

    }
}
