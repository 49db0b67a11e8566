/*
 * Reads the "content" field of the home content reply and shows it as an important notice when it
 * is not empty. It then asks MainActivity to show the popup banner if needed. A failed request
 * does nothing.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class HomeContentCallback implements HttpRequests.Callback {
    final MainActivity activity;

    HomeContentCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String errmsg) {
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        JSONObject root = new JSONObject(s);
        // optString returns an empty string when the key is missing, so a missing field skips the
        // notice.
        String content = root.optString("content");
        if (!TextUtils.isEmpty(content))
            activity.showImportantNotice(content);

        activity.showPopupBannerIfNeeded();
    }
}
