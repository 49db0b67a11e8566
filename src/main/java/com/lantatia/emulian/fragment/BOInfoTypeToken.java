package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOInfo;

/**
 * Gson type of the single BOInfo that BOUpdateCallback reads back after an edit.
 */
class BOInfoTypeToken extends com.google.gson.reflect.TypeToken<BOInfo> {
    final BOUpdateCallback callback;

    BOInfoTypeToken(BOUpdateCallback callback) {
        this.callback = callback;
    }
}
