/*
 * Loads an existing purchase detail for editing. On success it sets the category label, converts
 * the parsed detail, copies needAutoOpen into it, shows the detail fragment and then hides the
 * loading view. A failed request or a null parse leaves the loading view in its network-error
 * state.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class PublishAndUpdateDetailCallback implements HttpRequests.Callback
{
    final PublishAndUpdatePurchaseActivity activity;

    PublishAndUpdateDetailCallback(PublishAndUpdatePurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFail(String message)
    {
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String json) throws JSONException
    {
        activity.cachedDetail = GsonHolder.getGson().fromJson(json, PurchaseDetailInfo.class);
        if (activity.cachedDetail != null)
        {
            // The label is taken from the parsed object before convert() replaces cachedDetail.
            activity.selectCategoryView.setText(String.format("%s %s", activity.cachedDetail.pcatName, activity.cachedDetail.catName));
            activity.cachedDetail = PurchaseDetailInfo.convert(activity.cachedDetail);
            activity.cachedDetail.isNeedAutoOpen = activity.needAutoOpen;
            activity.showDetailFragment(activity.cachedDetail);
            activity.loadingView.hide();
        } else
        {
            activity.loadingView.netErr();
        }
    }
}
