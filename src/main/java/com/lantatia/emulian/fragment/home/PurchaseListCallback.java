/*
 * Parses a purchase-list response into PurchaseInfo items and puts them into
 * HomeNewPurchaseFragment's list.
 */
package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class PurchaseListCallback implements HttpRequests.Callback {

    final HomeNewPurchaseFragment fragment;

    PurchaseListCallback(HomeNewPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        List<PurchaseInfo> items = GsonHolder.getGson().fromJson(result, new PurchaseListTypeToken(this).getType());
        // An empty result keeps the earlier rows. Otherwise the list instance the adapter holds is
        // cleared and refilled before the adapter is notified.
        if (items.size() > 0) {
            fragment.purchases.clear();
            fragment.purchases.addAll(items);
            fragment.purchaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String err) {

    }
}
