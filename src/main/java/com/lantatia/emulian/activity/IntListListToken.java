/*
 * Gson TypeToken capturing List<List<Integer>> for the nested integer response handled by
 * BOInfoEditCallback2.
 */
package com.lantatia.emulian.activity;

import java.util.List;

class IntListListToken extends com.google.gson.reflect.TypeToken<List<List<Integer>>> {
    final BOInfoEditCallback2 activity;

    IntListListToken(BOInfoEditCallback2 callback) {
        this.activity = callback;
    }
}
