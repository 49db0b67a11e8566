/*
 * Receives the product category list for PublishSPActivity and stores it on the activity. When
 * type is -1 it also saves the list to AppPrefs. It passes the list to the category sheet when one
 * exists.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;

import com.google.gson.Gson;

import org.json.JSONException;

class PublishSpCallback implements HttpRequests.Callback {
    final PublishSPActivity activity;
    final int type;

    PublishSpCallback(PublishSPActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFail(String errmsg) {
        // Without a category sheet, a failure is silent and no toast is shown either.
        if (activity.categorySheet != null) {
            activity.categorySheet.netError();
            activity.toast(errmsg);
        }
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        // A new Gson instance is used here instead of GsonHolder. The token supplies the
        // List<Category> type.
        activity.categories = new Gson().fromJson(json, new PublishSpCategoryListToken(this).getType());

        // Only a request made with type -1 writes the list to AppPrefs. Other types only update
        // the activity and the sheet.
        if (type == -1) {
            AppPrefs.setProductCategory(activity.categories);
        }

        if (activity.categorySheet != null) {
            activity.categorySheet.setData(activity.categories);
        }
    }
}
