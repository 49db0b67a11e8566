/*
 * Handles the order detail response for the wait-pay screen: it reads the thumb field as a JSON
 * list of strings. If that list holds at least one entry, payType is set to offline before the
 * order view is redrawn and the loading view hidden.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import java.util.List;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

class BuyerWaitPayOrderCallback2 implements HttpRequests.Callback {
    final BuyerWaitPayOrderInfoActivity activity;

    BuyerWaitPayOrderCallback2(BuyerWaitPayOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // An empty body skips parsing, but the view is still redrawn with the order as it is.
        if (!TextUtils.isEmpty(s)) {
            JSONObject json = new JSONObject(s);
            // optString gives an empty string when thumb is absent, and Gson returns null for
            // empty input, which the null check below covers.
            String thumbs = json.optString("thumb");
            List<String> list = (List<String>) GsonHolder.getGson().fromJson(thumbs, new StringListType2(this).getType());
            if (list != null && list.size() > 0) {
                activity.orderInfo.payType = "offline";
            }
        }
        activity.refreshOrderView();
        activity.loadingView.hide();
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
    }
}
