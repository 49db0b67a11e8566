package com.lantatia.emulian.activity;

import java.util.List;

/**
 * Supplies the List<List<Integer>> type used to read the content-check result in
 * SourceMessageSendCallback.
 */
class IntegerListListToken extends d.c.a.c.a_2<List<List<Integer>>> {
    final SourceMessageSendCallback callback;

    IntegerListListToken(SourceMessageSendCallback sourceMessageSendCallback) {
        callback = sourceMessageSendCallback;
    }
}
