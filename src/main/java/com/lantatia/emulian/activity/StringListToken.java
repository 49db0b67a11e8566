package com.lantatia.emulian.activity;

import java.util.List;

import d.c.a.c.a_2;

/**
 * Its getType() gives the List<String> target for a string-list parse.
 */
class StringListToken extends a_2<List<String>> {
    final SourceDetailActivity activity;

    StringListToken(SourceDetailActivity activity) {
        this.activity = activity;
    }
}
