/*
 * Fills the sale fragment's goods list from a JSON array of GoodsInfo, parsed with the shared
 * GsonHolder instance, and refreshes its adapter.
 */
package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class HomeSaleCallback implements HttpRequests.Callback {
    final HomeSaleFragment fragment;

    HomeSaleCallback(HomeSaleFragment f) {
        fragment = f;
    }

    @Override
    public void onSuccess(String json)
            throws JSONException {
        List list = (List) GsonHolder.getGson().fromJson(json, (new SaleGoodsTypeToken(this)).getType());
        // Only a non-empty result replaces the list; an empty one keeps the goods shown before.
        if (list.size() > 0) {
            fragment.goods.clear();
            fragment.goods.addAll(list);
            fragment.goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String error) {
    }
}
