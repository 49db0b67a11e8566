/*
 * Gson type token for List<List<Integer>>, letting SourceMessageSendCallback read a nested integer
 * list despite generic erasure.
 */
package com.lantatia.emulian.activity;

import java.util.List;

class IntegerListListToken extends com.google.gson.reflect.TypeToken<List<List<Integer>>> {
    final SourceMessageSendCallback callback;

    IntegerListListToken(SourceMessageSendCallback sourceMessageSendCallback) {
        callback = sourceMessageSendCallback;
    }
}
