package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Category;

import java.util.List;

/**
 * Its type argument, List<Category>, is what MainCategoryCallback passes on through getType().
 */
class CategoryListToken extends d.c.a.c.a_2<List<Category>> {
    final MainCategoryCallback activity;

    CategoryListToken(MainCategoryCallback callback) {
        this.activity = callback;
    }
}
