package com.lantatia.emulian.activity.message;

import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.bean.LeaveMessageSecondInfo;

import java.util.List;

/**
 * Fixes List<LeaveMessageSecondInfo> as the page type LeaveMsgSecondActivity hands to its base
 * class.
 */
class LeaveMessageSecondListType extends TypeToken<List<LeaveMessageSecondInfo>> {
    final LeaveMsgSecondActivity activity;

    LeaveMessageSecondListType(LeaveMsgSecondActivity activity) {
        this.activity = activity;
    }
}
