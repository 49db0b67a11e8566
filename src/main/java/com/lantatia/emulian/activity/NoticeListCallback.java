package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.NoticeInfo;

import java.util.List;

import d.c.a.c.a_2;

/**
 * Only keeps the NoticeActivity; it adds no behaviour of its own.
 */
class NoticeListCallback extends a_2<List<NoticeInfo>> {
    final NoticeActivity activity;

    NoticeListCallback(NoticeActivity activity) {
        this.activity = activity;
    }
}
