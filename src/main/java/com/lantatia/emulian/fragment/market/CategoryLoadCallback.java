/*
 * Handles the category-list response for MarketSourceFragment. A non-empty result is cached in
 * AppPrefs and becomes the fragment's list. It supplies a default id when none was chosen, and
 * that id is then selected, which reloads the goods. A null or empty result only stores the
 * current catId.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

class CategoryLoadCallback implements HttpRequests.Callback {
    final MarketSourceFragment fragment;

    CategoryLoadCallback(MarketSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        com.google.gson.reflect.TypeToken<List<Category>> typeCapture = new CategoryListType(this);
        List<Category> category = new com.google.gson.Gson().fromJson(result, typeCapture.getType());

        if (category != null && !category.isEmpty()) {
            AppPrefs.setProductCategory(category);   //缓存分类列表

            fragment.categoryList = category;
            // -1 marks that no category has been chosen yet; for example, a list starting with
            // catid 7 makes 7 the current id.
            if (fragment.catId == -1) {
                fragment.catId = category.get(0).catid;
            }
            AppPrefs.setSourceCatIds(fragment.catId);
            fragment.selectCategory(fragment.catId);
        } else {
            AppPrefs.setSourceCatIds(fragment.catId);
        }
    }

    @Override
    public void onFail(String err) {
    }
}
