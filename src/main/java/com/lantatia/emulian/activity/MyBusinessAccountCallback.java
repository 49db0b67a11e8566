/*
 * Loads account data for MyBusinessManageActivity. The reply becomes activity.accountInfo and
 * refreshBalanceViews updates the balance display; the loading view hides on both outcomes.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MyBusinessAccountCallback implements Callback {
    final MyBusinessManageActivity activity;

    MyBusinessAccountCallback(MyBusinessManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        // A failure shows no message; it only removes the loading view.
        activity.loadingView.hide();
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        activity.accountInfo = GsonHolder.getGson().fromJson(t, AccountInfo.class);
        activity.refreshBalanceViews();
        activity.loadingView.hide();
    }
}
