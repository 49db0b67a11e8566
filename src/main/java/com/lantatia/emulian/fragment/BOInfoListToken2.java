package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOInfo;

import java.util.List;

// Captures the generic list type for JSON parsing.
class BOInfoListToken2 extends com.google.gson.reflect.TypeToken<List<BOInfo>> {
    /**
     * References the owning callback; the token never reads it.
     */
    final BOListCallback owner;

    BOInfoListToken2(BOListCallback owner) {
        this.owner = owner;
    }
}
