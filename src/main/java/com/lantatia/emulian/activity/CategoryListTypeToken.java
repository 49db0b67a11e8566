/*
 * Gson type token for a List of Category, so PurchaseCategoryCallback can parse a JSON array
 * despite erased generics.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Category;

import java.util.List;

class CategoryListTypeToken extends com.google.gson.reflect.TypeToken<List<Category>> {
    final PurchaseCategoryCallback owner;

    CategoryListTypeToken(PurchaseCategoryCallback owner) {
        this.owner = owner;
    }
}
