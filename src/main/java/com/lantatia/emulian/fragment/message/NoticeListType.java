/*
 * Type token for List<NoticeInfo>. The subclass keeps the generic element type at runtime so Gson
 * can parse the notice array.
 */
package com.lantatia.emulian.fragment.message;

import com.lantatia.emulian.bean.NoticeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoticeListType extends TypeToken<List<NoticeInfo>> {

    final NoticeFragment fragment;

    NoticeListType(NoticeFragment fragment) {
        this.fragment = fragment;
    }
}
