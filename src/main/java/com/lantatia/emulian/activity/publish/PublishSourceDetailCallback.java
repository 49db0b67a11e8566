/*
 * Fetches a purchase detail for the source screen. Both outcomes stop the waiting indicator first.
 * Success stores the converted detail and fills it into the screen, while a failed request or a
 * null parse toasts a message.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class PublishSourceDetailCallback implements HttpRequests.Callback
{
    final PublishSourceActivity activity;

    PublishSourceDetailCallback(PublishSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFail(String message)
    {
        activity.stopWaiting();
        activity.toast(message);
    }

    @Override
    public void onSuccess(String json) throws JSONException
    {
        activity.stopWaiting();
        PurchaseDetailInfo info = GsonHolder.getGson().fromJson(json, PurchaseDetailInfo.class);
        if (info != null)
        {
            // fillPurchaseDetail reads purchaseDetail, so the converted object must be stored
            // before that call.
            activity.purchaseDetail = PurchaseDetailInfo.convert(info);
            activity.fillPurchaseDetail();
        } else
        {
            activity.toast("请稍候再试");
        }
    }
}
