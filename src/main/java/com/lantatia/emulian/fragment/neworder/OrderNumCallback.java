package com.lantatia.emulian.fragment.neworder;

import android.text.TextUtils;

import com.lantatia.emulian.bean.WNewOrderNum;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * Updates the count badges of TabNewOrderListFragment's tabs. An empty body or a failure leaves
 * them as they are.
 */
class OrderNumCallback implements HttpRequests.Callback {
    final TabNewOrderListFragment fragment;

    OrderNumCallback(TabNewOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) return;
        fragment.updateTabNums(GsonHolder.getGson().fromJson(response, WNewOrderNum.class));
    }

    @Override
    public void onFail(String msg) {
    }
}
