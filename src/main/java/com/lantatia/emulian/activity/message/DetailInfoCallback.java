/*
 * Gson type token that describes LeaveMessageDetailInfo. It also keeps the
 * LeaveMessageDetailCallback given at construction.
 */
package com.lantatia.emulian.activity.message;

import com.lantatia.emulian.bean.LeaveMessageDetailInfo;

class DetailInfoCallback extends com.google.gson.reflect.TypeToken<LeaveMessageDetailInfo> {

    private final LeaveMessageDetailCallback callback;

    DetailInfoCallback(LeaveMessageDetailCallback callback) {
        this.callback = callback;
    }

}
