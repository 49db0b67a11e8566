/*
 * Supplies BOInfo to Gson as a Type for the update callback's parse of a single record.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOInfo;
import com.google.gson.reflect.TypeToken;

class BOInfoTypeToken3 extends TypeToken<BOInfo>
{
    final BOInfoUpdateCallback callback;
    
    BOInfoTypeToken3(final BOInfoUpdateCallback callback) {
        this.callback = callback;
    }
}
