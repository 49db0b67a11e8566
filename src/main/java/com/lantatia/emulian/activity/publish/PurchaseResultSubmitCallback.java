/*
 * Handles the purchase submission response; the waiting and loading indicators are cleared first.
 * A nonzero wpurchaseId counts as success: it clears the stored draft, records the id, sets
 * succeeded, posts a PurchaseSucEvent on the default EventBus and refreshes the result view. A
 * failed request or a zero id only toasts.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseSucEvent;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseResultSubmitCallback implements HttpRequests.Callback
{
    final PurchaseResultActivity activity;

    PurchaseResultSubmitCallback(PurchaseResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFail(String message)
    {
        activity.stopWaiting();
        activity.toast("发布失败");
        activity.loadingView.hide();
    }

    @Override
    public void onSuccess(String json) throws JSONException
    {
        activity.stopWaiting();
        activity.loadingView.hide();
        // optInt returns 0 when the key is missing or not numeric, so both cases take the failure
        // branch.
        int id = new JSONObject(json).optInt("wpurchaseId");
        if (id != 0)
        {
            activity.toast("发布成功");
            AppPrefs.setPublishPurchaseCache((PurchaseDetailInfo) null);
            activity.purchaseInfo.wpurchaseId = id;
            activity.succeeded = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(new PurchaseSucEvent());
            activity.updateResultView();
        } else
        {
            activity.toast("发布失败");
        }
    }
}
