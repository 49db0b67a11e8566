/*
 * Parses a JSON array of amount entries and shows three of them in the fragment's purchase, supply
 * and collection text views.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.PurchaseSupplyCollectionAmountBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class MePurchaseAmountCallback implements HttpRequests.Callback {
    final MeFragment fragment;

    MePurchaseAmountCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        List<PurchaseSupplyCollectionAmountBean.DataBean> purchaseList = GsonHolder.getGson().fromJson(res, new
                PurchaseAmountListTypeToken(this).getType());
        // Positions are fixed: entries 0, 16 and 19 feed the three views, so the response must
        // hold at least 20 entries or get throws IndexOutOfBoundsException.
        fragment.purchaseAmountTv.setText(String.valueOf(purchaseList.get(0).getValue()));
        fragment.supplyAmountTv.setText(String.valueOf(purchaseList.get(16).getValue()));
        fragment.collectionAmountTv.setText(String.valueOf(purchaseList.get(19).getValue()));
    }

    /**
     * Failures leave the three views unchanged.
     */
    @Override
    public void onFail(String msg) {

    }
}
