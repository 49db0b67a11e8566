/*
 * Gson type token for a list of Category. PublishSpCallback uses its getType() to parse the
 * categories.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Category;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class PublishSpCategoryListToken extends TypeToken<List<Category>> {
    final PublishSpCallback activity;

    PublishSpCategoryListToken(PublishSpCallback activity) {
        this.activity = activity;
    }
}
