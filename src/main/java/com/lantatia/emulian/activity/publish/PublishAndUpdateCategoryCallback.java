/*
 * Parses the category list response into the activity's categories and saves it through AppPrefs,
 * then sorts it and hands it to the category popup if one exists. A failure marks the popup with a
 * network error and toasts the message, and does nothing when no popup exists.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.AppPrefs;

import org.json.JSONException;

class PublishAndUpdateCategoryCallback implements HttpRequests.Callback
{
    final PublishAndUpdatePurchaseActivity activity;

    PublishAndUpdateCategoryCallback(PublishAndUpdatePurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFail(String message)
    {
        if (activity.categoryPopup != null)
        {
            activity.categoryPopup.netError();
            activity.toast(message);
        }
    }

    @Override
    public void onSuccess(String json) throws JSONException
    {
        activity.categories = new com.google.gson.Gson().fromJson(json, new PublishAndUpdateCategoryListType(this).getType());
        AppPrefs.setProductCategory(activity.categories);
        // The list is saved even when no popup exists; sorting and display happen only when one
        // does.
        if (activity.categoryPopup != null)
        {
            activity.sortCategories();
            activity.categoryPopup.setData(activity.categories);
        }
    }
}
