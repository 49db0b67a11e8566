package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

// Captures the generic list type for JSON parsing.
class BaseAuthListToken extends com.google.gson.reflect.TypeToken<List<BaseAuthInfo>> {
    /**
     * Keeps a reference to the callback that builds it; nothing here reads it.
     */
    final PurchaseOrdersCallback owner;

    BaseAuthListToken(PurchaseOrdersCallback owner) {
        this.owner = owner;
    }
}
