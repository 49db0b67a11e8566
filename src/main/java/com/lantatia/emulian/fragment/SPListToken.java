package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.SPInfo;

import java.util.List;

// Captures the generic list type for JSON parsing.
class SPListToken extends com.google.gson.reflect.TypeToken<List<SPInfo>> {
    /**
     * References the owning fragment; the token does not use it.
     */
    final SPListFragment fragment;

    SPListToken(SPListFragment fragment) {
        this.fragment = fragment;
    }
}
