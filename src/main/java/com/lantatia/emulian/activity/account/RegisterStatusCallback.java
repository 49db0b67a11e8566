/*
 * Branches the cashier flow on a registration status reply: status 1 goes on to query credit with
 * the waiting indicator still up, and any other value stops waiting and loads bank cards.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterStatusCallback implements HttpRequests.Callback {
    final CashierActivity activity;

    RegisterStatusCallback(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        activity.stopWaiting();
        activity.toast(err);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONObject jo = new JSONObject(result);
        // optInt gives 0 when the key is missing, so such a reply takes the bank card branch.
        int status = jo.optInt("register_status");
        if (status == 1) {
            activity.queryCredit();
        } else {
            activity.stopWaiting();
            activity.loadBankCards();
        }
    }
}
