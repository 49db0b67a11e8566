package com.lantatia.emulian.activity;

import java.util.List;

class StringListTypeToken extends d.c.a.c.a_2<List<String>> {

    final SearchResultCallback a;

    StringListTypeToken(SearchResultCallback a) {
        this.a = a;
    }
}
