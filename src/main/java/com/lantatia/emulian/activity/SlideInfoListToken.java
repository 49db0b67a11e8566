/*
 * Gson type token for List<SlideInfo>, used by MainDataCallback to read the slide list despite
 * generic erasure.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SlideInfo;

import java.util.List;

class SlideInfoListToken extends com.google.gson.reflect.TypeToken<List<SlideInfo>> {
    final MainDataCallback callback;

    SlideInfoListToken(MainDataCallback mainDataCallback) {
        callback = mainDataCallback;
    }
}
