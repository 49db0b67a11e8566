/*
 * Gson type token for a single BOInfo; it also keeps the BOPublishCallback it was built with.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOInfo;
import com.google.gson.reflect.TypeToken;

class BOInfoTypeToken2 extends TypeToken<BOInfo> {
    final BOPublishCallback owner;

    BOInfoTypeToken2(BOPublishCallback owner) {
        super();
        this.owner = owner;
    }
}
