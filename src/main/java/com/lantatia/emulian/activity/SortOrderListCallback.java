/*
 * Replaces the purchase list screen's sort options with the list from the reply and marks the
 * first one as selected.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SortOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.ListUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

class SortOrderListCallback implements HttpRequests.Callback {
    final PurchaseListActivity activity;

    SortOrderListCallback(PurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        List<SortOrderInfo> data = new Gson().fromJson(response, new SortOrderListToken(this).getType());
        // An empty reply keeps the current options. Only non-empty data clears and refills the
        // list, so get(0) below always finds an element.
        if (ListUtils.isNotEmpty(data)) {
            if (ListUtils.isNotEmpty(activity.orderTypes)) {
                activity.orderTypes.clear();
            }

            activity.orderTypes.addAll(data);
            activity.orderTypes.get(0).isSelect = true;
        }
    }

    /**
     * A failed request leaves the current options unchanged.
     */
    @Override
    public void onFail(String error) {
        // ignore
    }


}
