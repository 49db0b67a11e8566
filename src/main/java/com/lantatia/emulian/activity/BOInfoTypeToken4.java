/*
 * Gson type token describing BOInfo, used by BOMyPublishUpdateCallback to parse its response.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOInfo;

class BOInfoTypeToken4 extends com.google.gson.reflect.TypeToken<BOInfo> {
    final BOMyPublishUpdateCallback owner;

    BOInfoTypeToken4(BOMyPublishUpdateCallback owner) {
        this.owner = owner;
    }
}
