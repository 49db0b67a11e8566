/*
 * Carries the generic type List<BOCategoryInfo>, so Gson can parse HomeBOCategoryCallback's
 * category array.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOCategoryInfo;

import java.util.List;

class CategoryTabListTypeToken extends com.google.gson.reflect.TypeToken<List<BOCategoryInfo>> {
    final HomeBOCategoryCallback owner;

    CategoryTabListTypeToken(HomeBOCategoryCallback owner) {
        this.owner = owner;
    }
}
