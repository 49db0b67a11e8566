/*
 * Stores the parsed list reply in the activity's onSaleList and builds the wood list from it.
 * Failures show a toast and the network error view.
 */
package com.lantatia.emulian.activity;

import java.util.List;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

/**
 * 加载供应信息列表请求回调
 */
class DemandOrderListCallback implements HttpRequests.Callback {
    final DemandOrderActivity activity;

    DemandOrderListCallback(DemandOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        // Hiding is scheduled one second later on the loading view, while the list is parsed and
        // set up right away.
        activity.loadingView.postDelayed(new HideLoadingRunnable(this), 1000);
        activity.onSaleList = GsonHolder.getGson().fromJson(res, new OnSaleListToken(this).getType());
        activity.setupWoodList();
    }
}
