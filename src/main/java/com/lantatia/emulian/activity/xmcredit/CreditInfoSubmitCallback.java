/*
 * Ends the waiting state of CreditResultActivity once its request answers; a failure also shows
 * the error text as a toast, and a success does nothing more.
 */
package com.lantatia.emulian.activity.xmcredit;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class CreditInfoSubmitCallback implements HttpRequests.Callback {
    CreditInfoSubmitCallback(CreditResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        activity.stopWaiting();
        activity.toast(err);
    }

    @Override
    public void onSuccess(String resp) throws JSONException {
        activity.stopWaiting();
    }

    final CreditResultActivity activity;
}
