/*
 * Holds the List<String> generic type for Gson; the owner callback is only stored.
 */
package com.lantatia.emulian.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;

final class StringListType extends TypeToken<List<String>> {
    final BOMerchantListCallback3 owner;

    StringListType(BOMerchantListCallback3 owner) {
        this.owner = owner;
    }
}
