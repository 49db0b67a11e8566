/*
 * Gson TypeToken capturing List<Category>, used by MainCategoryCallback to parse the category
 * response into typed objects.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Category;

import java.util.List;

class CategoryListToken extends com.google.gson.reflect.TypeToken<List<Category>> {
    final MainCategoryCallback activity;

    CategoryListToken(MainCategoryCallback callback) {
        this.activity = callback;
    }
}
