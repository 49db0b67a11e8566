/*
 * Gson TypeToken subclass that captures List<SlideInfo>; NewsLoadCallback uses it to parse the
 * slide response.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.SlideInfo;

import java.util.List;

class SlideListTypeToken extends com.google.gson.reflect.TypeToken<List<SlideInfo>> {
    final NewsLoadCallback loadCallback;

    SlideListTypeToken(NewsLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
