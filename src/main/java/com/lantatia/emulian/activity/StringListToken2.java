/*
 * Gson type token for List<String>, so a JSON string array can be read with its generic type.
 */
package com.lantatia.emulian.activity;

import java.util.List;

class StringListToken2 extends com.google.gson.reflect.TypeToken<List<String>> {
    final SourceDetailActivity activity;

    StringListToken2(SourceDetailActivity activity) {
        this.activity = activity;
    }
}
