/*
 * Gson type token for List<String> that keeps the SearchResultCallback it was created with.
 */
package com.lantatia.emulian.activity;

import java.util.List;

class StringListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {

    final SearchResultCallback a;

    StringListTypeToken(SearchResultCallback a) {
        this.a = a;
    }
}
