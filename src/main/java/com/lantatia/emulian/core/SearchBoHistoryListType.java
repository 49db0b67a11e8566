package com.lantatia.emulian.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * BO搜索历史记录
 */

final class SearchBoHistoryListType extends TypeToken<List<String>> {
}
