package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOMyAnalysisInfo;

// Captures the generic type for JSON parsing.
class BOMyAnalysisToken extends com.google.gson.reflect.TypeToken<BOMyAnalysisInfo> {
    /**
     * Kept only to link the token to its callback; unused here.
     */
    final BOMyAnalysisCallback owner;

    BOMyAnalysisToken(BOMyAnalysisCallback owner) {
        this.owner = owner;
    }
}
