/*
 * Handles the reply to an account-info request by parsing it into AccountInfo and copying only its
 * creditType onto the application's current user. Every other parsed field is discarded.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AccountInfoCallback implements HttpRequests.Callback {
    final MainActivity activity;

    AccountInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        AccountInfo ai = GsonHolder.getGson().fromJson(response, AccountInfo.class);
        MainApplication.getCurrentUser().creditType = ai.creditType;
    }

    /**
     * A failed request is ignored, so the current user's creditType keeps its earlier value.
     */
    @Override
    public void onFail(String error) {
        // ignore
    }

}
