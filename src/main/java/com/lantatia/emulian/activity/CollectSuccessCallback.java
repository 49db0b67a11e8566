/*
 * Handles the reply to adding the current purchase item to the user's collection, mirroring the
 * cancel callback but with isFocus set to 1. The body is not read. A success redraws the focus
 * icon, ends waiting and posts MyCollectEvent only when fromMyCollect is set, while a failure ends
 * waiting and shows a toast.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.MyCollectEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class CollectSuccessCallback implements HttpRequests.Callback
{
    final PurchaseDetailNewActivity activity;
    
    CollectSuccessCallback(final PurchaseDetailNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(final String s) {
        this.activity.stopWaiting();
        this.activity.toast(s);
    }
    
    @Override
    public void onSuccess(final String s) throws JSONException {
        this.activity.toast("已收藏");
        this.activity.purchaseInfo.isFocus = 1;
        this.activity.updateFocusIcon();
        this.activity.stopWaiting();
        if (this.activity.fromMyCollect) {
            EventBus.getDefault().post(new MyCollectEvent());
        }
    }
}
