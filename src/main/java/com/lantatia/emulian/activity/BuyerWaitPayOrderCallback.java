/*
 * Parses the wait-pay order reply into a WOrderInfo stored on the activity, then goes on to load
 * the order detail. A failed request shows a toast and the network error view.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * 加载待付款订单信息请求回调
 */
class BuyerWaitPayOrderCallback implements HttpRequests.Callback {
    final BuyerWaitPayOrderInfoActivity activity;

    BuyerWaitPayOrderCallback(BuyerWaitPayOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        activity.orderInfo = GsonHolder.getGson().fromJson(res, WOrderInfo.class);
        // A null parse result, as Gson gives for an empty body, shows the network error view
        // instead of loading details.
        if (activity.orderInfo != null) {
            activity.loadOrderDetail();
        } else {
            activity.loadingView.netErr();
        }
    }
}
