/*
 * Parses the account reply into slot 0 of an array supplied by the caller, which lets the parsed
 * result reach code outside this callback.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MeAccountArrayCallback implements HttpRequests.Callback {
    final MeFragment fragment;
    final AccountInfo[] accounts;

    MeAccountArrayCallback(MeFragment fragment, AccountInfo[] accounts) {
        this.fragment = fragment;
        this.accounts = accounts;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // The array must have at least one slot. On failure nothing is written, so slot 0 keeps
        // whatever it held before.
        accounts[0] = GsonHolder.getGson().fromJson(content, AccountInfo.class);
    }

    @Override
    public void onFail(String message) {

    }
}
