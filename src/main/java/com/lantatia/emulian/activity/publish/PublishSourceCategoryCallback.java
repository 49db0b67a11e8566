/*
 * Parses the category list response into the activity, stores it through AppPrefs and, if the
 * category list view exists, passes it through filterCategories before giving it to the view. On
 * failure the view shows a network error and the message is toasted.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.AppPrefs;

import org.json.JSONException;

class PublishSourceCategoryCallback implements HttpRequests.Callback
{
    final PublishSourceActivity activity;

    PublishSourceCategoryCallback(PublishSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFail(String message)
    {
        if (activity.categoryListView != null)
        {
            activity.categoryListView.netError();
            activity.toast(message);
        }
    }

    @Override
    public void onSuccess(String json) throws JSONException
    {
        activity.categories = new com.google.gson.Gson().fromJson(json, new PublishSourceCategoryListType(this).getType());
        AppPrefs.setProductCategory(activity.categories);
        if (activity.categoryListView != null)
        {
            activity.filterCategories(activity.categories);
            activity.categoryListView.setData(activity.categories);
        }
    }
}
