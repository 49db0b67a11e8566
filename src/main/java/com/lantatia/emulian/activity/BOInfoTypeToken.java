package com.lantatia.emulian.activity;

import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.bean.BOInfo;

/**
 * Gson type of the single BOInfo that BOInfoEditCallback reads back after an edit.
 */
class BOInfoTypeToken extends TypeToken<BOInfo> {
    final BOInfoEditCallback callback;

    BOInfoTypeToken(BOInfoEditCallback callback) {
        this.callback = callback;
    }
}
