/*
 * Parses the per-tab order counts from the server and passes them to the tab fragment.
 */
package com.lantatia.emulian.fragment.order;

import android.text.TextUtils;

import com.lantatia.emulian.bean.WOrderNum;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class OrderNumCallback implements HttpRequests.Callback {

    final TabOrderListFragment fragment;

    OrderNumCallback(TabOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // A null or empty body skips parsing, so the tabs keep their earlier counts.
        if (TextUtils.isEmpty(result))
            return;
        WOrderNum orderNum = GsonHolder.getGson().fromJson(result, WOrderNum.class);
        fragment.updateTabNums(orderNum);
    }

    /**
     * On failure the tab counts are left as they were.
     */
    @Override
    public void onFail(String nonNet) {

    }

}
