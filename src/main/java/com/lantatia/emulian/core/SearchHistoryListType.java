/*
 * Supplies Gson the List<String> type for the product search history.
 */
package com.lantatia.emulian.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SearchHistoryListType extends TypeToken<List<String>> {
}
