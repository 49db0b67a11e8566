/*
 * Supplies Gson the List<Category> type for the cached product categories.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.Category;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ProductCategoryListType extends TypeToken<List<Category>> {
}
