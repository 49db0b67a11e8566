package com.lantatia.emulian.activity;

import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.bean.BOCategoryInfo;

import java.util.List;

/**
 * Fixes List<BOCategoryInfo> as the generic argument for the categories MyPublishListCallback2
 * reads.
 */
class MyPublishListTypeToken extends TypeToken<List<BOCategoryInfo>> {
    final MyPublishListCallback2 callback;

    MyPublishListTypeToken(MyPublishListCallback2 callback) {
        this.callback = callback;
    }
}
