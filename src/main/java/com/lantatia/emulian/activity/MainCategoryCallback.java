/*
 * Fetches product categories for MainActivity and stores the parsed Category list through
 * AppPrefs.setProductCategory. A failed request changes nothing.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

class MainCategoryCallback implements HttpRequests.Callback {
    final MainActivity activity;

    MainCategoryCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String result) throws JSONException {
        // Whatever Gson returns, including an empty list, reaches AppPrefs with no size or null
        // check.
        List list = (List)(new com.google.gson.Gson()).fromJson(result, (new CategoryListToken(this)).getType());
        AppPrefs.setProductCategory(list);
    }

    public void onFail(String errMsg) {
    }
}
