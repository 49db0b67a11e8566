/*
 * Gson type token for BODetailInfo that also keeps the BODetailLoadCallback passed to its
 * constructor.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BODetailInfo;

class BODetailCallback extends com.google.gson.reflect.TypeToken<BODetailInfo> {
    final BODetailLoadCallback detailActivity;

    BODetailCallback(BODetailLoadCallback detailActivity) {
        this.detailActivity = detailActivity;
    }
}
