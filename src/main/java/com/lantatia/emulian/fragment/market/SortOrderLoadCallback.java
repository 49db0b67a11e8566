/*
 * Fills MarketSourceFragment's sort-order list from the server response and marks its first entry
 * selected. A null or empty response, or a failure, leaves the existing list untouched.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.SortOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

class SortOrderLoadCallback implements HttpRequests.Callback {
    final MarketSourceFragment fragment;

    SortOrderLoadCallback(MarketSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        com.google.gson.reflect.TypeToken<List<SortOrderInfo>> typeCapture = new SortOrderListType(this);
        List<SortOrderInfo> sortOrderInfos = new com.google.gson.Gson().fromJson(result, typeCapture.getType());
        if (ListUtils.isNotEmpty(sortOrderInfos)) {
            // Refilled in place rather than reassigned, so the list object given to the order
            // popup is the one updated.
            if (ListUtils.isNotEmpty(fragment.sortOrders)) {
                fragment.sortOrders.clear();
            }
            fragment.sortOrders.addAll(sortOrderInfos);
            fragment.sortOrders.get(0).isSelect = true;
        }
    }

    @Override
    public void onFail(String err) {
    }
}
