/*
 * Loads the proffer list for MyPurchaseProfferActivity. Each response replaces the proffers list,
 * and the loading view switches between the error, empty and hidden states.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseProfferInfo;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.core.HttpRequests;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

class MyPurchaseProfferCallback implements HttpRequests.Callback {
    private final MyPurchaseProfferActivity activity;

    MyPurchaseProfferCallback(MyPurchaseProfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        activity.toast(err);
        // The error screen only replaces an empty list; otherwise the toast alone reports the
        // failure.
        if (activity.proffers.size() == 0) {
            activity.loadingView.netErr();
        }
    }

    @Override
    public void onSuccess(String jsonstr) throws JSONException {
        List<PurchaseProfferInfo> proffers = new Gson().fromJson(jsonstr, new PurchaseProfferListTypeToken(this).getType());
        // The list is replaced only when the adapter exists. Before that, parsed results are
        // discarded and the empty check below sees the old list.
        if (activity.adapter != null) {
            activity.proffers.clear();
            activity.proffers.addAll(proffers);
            activity.adapter.notifyDataSetChanged();
        }

        if (activity.proffers.size() == 0) {
            activity.loadingView.noData(EmptyViewType.EMPTY);
        } else {
            activity.loadingView.hide();
        }
    }
}
