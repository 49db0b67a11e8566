/*
 * Handles the product category request: the JSON array is parsed into Category objects. When the
 * list is not empty, it is saved to AppPrefs, stored on the activity, and a category is selected.
 * A null or empty list, or a failure, changes nothing.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

class PurchaseCategoryCallback implements HttpRequests.Callback {
    final PurchaseListActivity activity;

    PurchaseCategoryCallback(PurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        List<Category> categories = (List<Category>) new com.google.gson.Gson().fromJson(s, new CategoryListTypeToken(this).getType());
        if (categories != null && !categories.isEmpty()) {
            AppPrefs.setProductCategory(categories);
            activity.categories = categories;
            // While catId is still -1, the first category's catid is taken, so selectCategoryById
            // gets either an id set earlier or one from this list.
            if (activity.catId == -1) {
                activity.catId = categories.get(0).catid;
            }
            activity.selectCategoryById(activity.catId);
        }
    }

    @Override
    public void onFail(String msg) {

    }
}
