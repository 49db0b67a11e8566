/*
 * Supplies Gson the List<News> type for parsing the stored news text.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.News;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class NewsListType extends TypeToken<List<News>> {
}
