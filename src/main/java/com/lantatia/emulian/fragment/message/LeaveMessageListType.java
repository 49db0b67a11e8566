/*
 * Subclassing TypeToken keeps the generic type List<LeaveMessageInfo> available at runtime, so
 * Gson can parse a JSON array into that list.
 */
package com.lantatia.emulian.fragment.message;

import com.lantatia.emulian.bean.LeaveMessageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LeaveMessageListType extends TypeToken<List<LeaveMessageInfo>> {

    final LeaveMsgFragment fragment;

    LeaveMessageListType(LeaveMsgFragment fragment) {
        this.fragment = fragment;
    }
}
