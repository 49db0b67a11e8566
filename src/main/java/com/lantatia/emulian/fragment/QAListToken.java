package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.QAInfo;

import java.util.List;

// Captures the generic list type for JSON parsing.
class QAListToken extends com.google.gson.reflect.TypeToken<List<QAInfo>> {
    /**
     * Holds the fragment that builds it; the token never reads it.
     */
    final QaChatFragment fragment;

    QAListToken(QaChatFragment fragment) {
        this.fragment = fragment;
    }
}
