/*
 * Reads the order detail reply. When its "thumb" field holds a non-empty string list, it marks the
 * order's payType as "offline". It then builds the page and hides the loading view.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoCallback implements HttpRequests.Callback {
    final OrderInfoActivity activity;

    OrderInfoCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // An empty body skips parsing but still builds the page.
        if (!TextUtils.isEmpty(response)) {
            // A body that is not a JSON object throws JSONException here, before the page is
            // built.
            JSONObject obj = new JSONObject(response);
            // 图片
            List<String> thumbs = GsonHolder.getGson().fromJson(obj.optString("thumb"), new StringListToken3(this).getType());

            if (thumbs != null && thumbs.size() > 0) {
                activity.orderInfo.payType = "offline";
            }
        }

        activity.initPackPage();
        activity.loadingView.hide();
    }

    @Override
    public void onFail(String error) {
        activity.loadingView.netErr();
    }


}
