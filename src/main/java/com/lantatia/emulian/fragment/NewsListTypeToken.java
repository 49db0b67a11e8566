/*
 * Subclass of Gson's TypeToken that captures List<News>, so getType describes the generic list for
 * parsing.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.News;

import java.util.List;

class NewsListTypeToken extends com.google.gson.reflect.TypeToken<List<News>> {
    final NewsFragment fragment;

    NewsListTypeToken(NewsFragment fragment) {
        this.fragment = fragment;
    }
}
