/*
 * Loads the goods list for MyHomePageEditActivity. A successful reply replaces the contents of the
 * activity's goodsInfos and refreshes goodsAdapter. A failure switches loadingView to its
 * network-error state and shows the message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

class HomePageListCallback implements HttpRequests.Callback {
    final MyHomePageEditActivity activity;

    @Override
    public void onFail(String str) {
        this.activity.stopWaiting();
        this.activity.loadingView.netErr();
        this.activity.toast(str);
    }

    @Override
    public void onSuccess(String str) throws JSONException {
        List list = (List) GsonHolder.getGson().fromJson(str, new GoodsListTypeToken2(this).getType());
        // Clearing first means a null or empty reply leaves the adapter empty instead of still
        // showing the previous items.
        this.activity.goodsInfos.clear();
        if (ListUtils.isNotEmpty(list)) {
            this.activity.goodsInfos.addAll(list);
        }
        this.activity.goodsAdapter.notifyDataSetChanged();
        this.activity.loadingView.hide();
        this.activity.stopWaiting();
    }

    HomePageListCallback(MyHomePageEditActivity myHomePageEditActivity) {
        this.activity = myHomePageEditActivity;
    }
}
