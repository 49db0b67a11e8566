/*
 * Loads the hot search keywords for SearchActivity. The reply is parsed through SearchKeyListToken
 * into hotKeys, and rotation starts only when at least one key arrived; failures are ignored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

class SearchCallback implements HttpRequests.Callback {
    final SearchActivity activity;

    SearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        this.activity.hotKeys = (List) new com.google.gson.Gson().fromJson(response, new SearchKeyListToken(this).getType());
        if (this.activity.hotKeys.size() > 0) {
            this.activity.rotateHotKeys();
        }
    }

    @Override
    public void onFail(String response) {
    }
}
