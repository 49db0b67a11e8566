/*
 * Stores the parsed account on the Me fragment and then refreshes its account views; a failure
 * changes nothing.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MeAccountCallback implements HttpRequests.Callback {
    final MeFragment fragment;

    MeAccountCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // accountInfo is assigned before updateAccountViews, so that call sees the new account.
        fragment.accountInfo = GsonHolder.getGson().fromJson(content, AccountInfo.class);
        fragment.updateAccountViews();
    }

    @Override
    public void onFail(String message) {

    }
}
