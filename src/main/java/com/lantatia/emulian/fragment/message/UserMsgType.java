/*
 * Type token for a single MessageInfo, used to parse the mark-read response body.
 */
package com.lantatia.emulian.fragment.message;

import com.lantatia.emulian.bean.MessageInfo;
import com.google.gson.reflect.TypeToken;

class UserMsgType extends TypeToken<MessageInfo> {

    final UserMsgReadCallback readCallback;

    UserMsgType(UserMsgReadCallback readCallback) {
        this.readCallback = readCallback;
    }
}
