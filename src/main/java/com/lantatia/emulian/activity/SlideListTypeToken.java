package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SlideInfo;

import java.util.List;

/**
 * Fixes List<SlideInfo> as the generic argument, so MainDataCallback2 can read the slides.
 */
class SlideListTypeToken extends com.google.gson.reflect.TypeToken<List<SlideInfo>> {
    final MainDataCallback2 callback;

    SlideListTypeToken(MainDataCallback2 callback) {
        this.callback = callback;
    }
}
