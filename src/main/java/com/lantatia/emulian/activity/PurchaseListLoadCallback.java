package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the first banner entry, then shows the list page that came before it.
 */
final class PurchaseListLoadCallback implements HttpRequests.Callback {
    final PurchaseListActivity activity;
    final String keyword;
    final boolean refresh;

    PurchaseListLoadCallback(PurchaseListActivity activity, String keyword, boolean refresh) {
        this.activity = activity;
        this.keyword = keyword;
        this.refresh = refresh;
    }

    @Override
    public void onFail(String error) {
        // The list is shown even when the banner call fails.
        activity.handleListResult(keyword, refresh);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONArray jsonArray = new JSONArray(response);
        // An empty array leaves the banner fields as they were.
        if (jsonArray.length() != 0) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            activity.thumbUrl = jsonObject.getString("image_src");
            activity.typeId = jsonObject.getString("typeid");
            activity.typeValue = jsonObject.getString("value");
            activity.titleBarFlag = jsonObject.getInt("isTitleBar");
        }
        // The list is shown after the banner fields are set, whether or not an entry was found.
        activity.handleListResult(keyword, refresh);
    }
}
