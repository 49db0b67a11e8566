package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Category;

import java.util.List;

import d.c.a.c.a_2;

/**
 * Its getType() gives the List<Category> target for the parse in PublishSpCallback.
 */
class PublishSpCategoryListToken extends a_2<List<Category>> {
    final PublishSpCallback activity;

    PublishSpCategoryListToken(PublishSpCallback activity) {
        this.activity = activity;
    }
}
