package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment record of the order: any certificate image in "thumb" marks the order as paid
 * offline. Either way the order view is redrawn.
 */
class BuyerWaitDeliveryCallback2 implements HttpRequests.Callback {
    final BuyerwaitDeliveryOrderInfoActivity activity;

    BuyerWaitDeliveryCallback2(BuyerwaitDeliveryOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        if (!TextUtils.isEmpty(s)) {
            JSONObject json = new JSONObject(s);
            List<String> thumbs = GsonHolder.getGson().fromJson(json.optString("thumb"), new StringListTypeToken2(this).getType());
            if (thumbs != null && thumbs.size() > 0) {
                activity.orderInfo.payType = "offline";
            }
        }
        activity.refreshOrderView();
        activity.loadingView.hide();
    }
}
