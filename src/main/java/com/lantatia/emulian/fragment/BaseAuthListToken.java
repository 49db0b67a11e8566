package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

// Captures the generic list type for JSON parsing.
class BaseAuthListToken extends d.c.a.c.a_2<List<BaseAuthInfo>> {
    /**
     * Keeps a reference to the callback that builds it; nothing here reads it.
     */
    final PurchaseOrdersCallback owner;

    BaseAuthListToken(PurchaseOrdersCallback owner) {
        this.owner = owner;
    }
}
