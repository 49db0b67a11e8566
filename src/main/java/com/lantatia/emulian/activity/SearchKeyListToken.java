/*
 * Gson TypeToken that captures List<SearchKey>, used by SearchCallback to parse the hot keyword
 * reply into typed objects.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SearchKey;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchKeyListToken extends TypeToken<List<SearchKey>> {
    final SearchCallback callback;

    SearchKeyListToken(SearchCallback callback) {
        this.callback = callback;
    }
}
