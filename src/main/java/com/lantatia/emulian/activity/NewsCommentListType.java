/*
 * Captures List<NewsComment> as a runtime type so Gson can parse the comment reply into a typed
 * list.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.NewsComment;

import java.util.List;

/**
 * 接口数据解析时使用的类型捕获
 */
class NewsCommentListType extends com.google.gson.reflect.TypeToken<List<NewsComment>> {
    final NewsCommentLoadCallback outer;

    NewsCommentListType(NewsCommentLoadCallback outer) {
        this.outer = outer;
    }
}
