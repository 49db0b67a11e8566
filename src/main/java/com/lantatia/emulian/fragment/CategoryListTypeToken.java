/*
 * Subclassing TypeToken captures the generic type List<Category>, which Gson needs to parse a JSON
 * array into categories.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.Category;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CategoryListTypeToken extends TypeToken<List<Category>> {
    final CategoryDataCallback outer;

    CategoryListTypeToken(CategoryDataCallback outer) {
        this.outer = outer;
    }
}
