/*
 * Handles the account-info response: the JSON body is mapped to an AccountInfo with the shared
 * Gson and stored on the fragment, and updateAmounts is then called so it reads the new value.
 * Failures are ignored.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AccountInfoCallback implements HttpRequests.Callback {
    final AccountHeaderFragment fragment;

    AccountInfoCallback(AccountHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        fragment.accountInfo = GsonHolder.getGson().fromJson(content, AccountInfo.class);
        fragment.updateAmounts();
    }

    @Override
    public void onFail(String content) {

    }
}
