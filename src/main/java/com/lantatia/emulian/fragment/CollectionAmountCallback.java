/*
 * Shows the user's collection count on MeBOFragment. The response is parsed as a list of
 * collection-amount entries, and the first entry's value is written to collectionAmountText, which
 * is made visible.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.bean.PurchaseSupplyCollectionAmountBean;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

/**
 * 收藏数量回调
 */
class CollectionAmountCallback implements HttpRequests.Callback {
    final MeBOFragment owner;

    CollectionAmountCallback(MeBOFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Type type = new CollectionAmountListTypeToken(this).getType();
        List<PurchaseSupplyCollectionAmountBean.DataBean> result = GsonHolder.getGson().fromJson(response,
                type);
        // A null or empty list returns early and leaves the text view's visibility and content as
        // they were. Failures likewise change nothing.
        if (result == null || result.isEmpty()) {
            return;
        }
        owner.collectionAmountText.setVisibility(View.VISIBLE);
        owner.collectionAmountText.setText(String.valueOf(result.get(0).getValue()));
    }

    @Override
    public void onFail(String msg) {
    }
}
