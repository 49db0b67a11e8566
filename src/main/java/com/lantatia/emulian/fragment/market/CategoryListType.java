/*
 * Gson type token that captures List<Category> so category JSON parses into a typed list.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.Category;

import java.util.List;

class CategoryListType extends com.google.gson.reflect.TypeToken<List<Category>> {
    final CategoryLoadCallback callback;

    CategoryListType(CategoryLoadCallback callback) {
        this.callback = callback;
    }
}
