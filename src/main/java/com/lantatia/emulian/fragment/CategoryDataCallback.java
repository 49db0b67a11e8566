/*
 * Handles the category list response: Gson parses it, the result is saved with AppPrefs, replaces
 * the fragment's categories, sets the selected tab and settles the loading view. A failed request
 * only shows an error while the fragment has no categories, so categories already on screen stay
 * there.
 */
package com.lantatia.emulian.fragment;

import java.util.List;

import org.json.JSONException;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.google.gson.Gson;

class CategoryDataCallback implements HttpRequests.Callback {
    final CategoryFragment fragment;

    CategoryDataCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String msg) {
        if (fragment.categories.size() == 0) {
            fragment.showToast(msg);
            fragment.loadingView.netErr();
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Gson gson = new Gson();
        List<Category> categories = gson.fromJson(response, new CategoryListTypeToken(this).getType());
        AppPrefs.setProductCategory(categories);
        fragment.categories.clear();
        fragment.categories.addAll(categories);
        // With more than one category the second tab (index 1) is selected, with exactly one the
        // first. With none, the selection is left unchanged.
        if (fragment.categories.size() > 1)
            fragment.tabAdapter.setSelectedIndex(1);
        else if (fragment.categories.size() == 1)
            fragment.tabAdapter.setSelectedIndex(0);

        // An empty response list ends in the no-data state instead of hiding the loading view.
        if (fragment.categories.size() == 0)
            fragment.loadingView.noData();
        else
            fragment.loadingView.hide();
    }
}
