/*
 * Captures the generic type List of NoticeInfo for Gson through a TypeToken subclass, and also
 * holds the notice screen.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.NoticeInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class NoticeListCallback extends TypeToken<List<NoticeInfo>> {
    final NoticeActivity activity;

    NoticeListCallback(NoticeActivity activity) {
        this.activity = activity;
    }
}
