package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SearchKey;

import d.c.a.c.a_2;

import java.util.List;

/**
 * Its getType() is what SearchCallback passes along with the hot-key response.
 */
class SearchKeyListToken extends a_2<List<SearchKey>> {
    final SearchCallback callback;

    SearchKeyListToken(SearchCallback callback) {
        this.callback = callback;
    }
}
