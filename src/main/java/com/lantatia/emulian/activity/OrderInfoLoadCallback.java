/*
 * Stores the parsed order in the activity and continues with loadPackInfo only when the order is
 * not null, so the pack info load always comes after a successful order load. A null parse result
 * puts the loading view in its network error state, and a failed request also shows a toast.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class OrderInfoLoadCallback implements HttpRequests.Callback
{
    final OrderInfoActivity activity;
    
    OrderInfoLoadCallback(final OrderInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(final String s) {
        this.activity.toast(s);
        this.activity.loadingView.netErr();
    }
    
    @Override
    public void onSuccess(final String json) throws JSONException {
        this.activity.orderInfo = GsonHolder.getGson().fromJson(json, WOrderInfo.class);
        if (this.activity.orderInfo != null) {
            this.activity.loadPackInfo();
        }
        else {
            this.activity.loadingView.netErr();
        }
    }
}
