package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.SlideInfo;

import java.util.List;

// Captures the generic list type for JSON parsing.
class SlideListToken extends com.google.gson.reflect.TypeToken<List<SlideInfo>> {
    /**
     * Ties the token to its callback; nothing here reads it.
     */
    final HomeSlideCallback2 owner;

    SlideListToken(HomeSlideCallback2 owner) {
        this.owner = owner;
    }
}
