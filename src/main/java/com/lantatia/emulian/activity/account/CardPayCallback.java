/*
 * Handles the request behind the card pay code button. Success stops waiting, starts the code
 * button, shows the tip text and stores the returned poid. Failure re-enables the code button so
 * the user can ask again, then toasts the message.
 */
package com.lantatia.emulian.activity.account;

import android.view.View;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class CardPayCallback implements HttpRequests.Callback {
    final CardPayActivity activity;

    CardPayCallback(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.codeBtn.setEnabled(true);
        activity.stopWaiting();
        activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        activity.codeBtn.start();
        activity.tipTv.setVisibility(View.VISIBLE);
        JSONObject json = new JSONObject(response);
        // A response without poid leaves bankCardId at -1.
        activity.bankCardId = json.optInt("poid", -1);
    }
}
