/*
 * Gson type token for a List<String>. Its getType() gives Gson the generic element type.
 */
package com.lantatia.emulian.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class StringListToken extends TypeToken<List<String>> {
    final SourceDetailActivity activity;

    StringListToken(SourceDetailActivity activity) {
        this.activity = activity;
    }
}
