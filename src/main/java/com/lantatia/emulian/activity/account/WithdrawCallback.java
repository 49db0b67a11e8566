/*
 * Handles a withdraw step that runs before the password. Both outcomes stop the waiting indicator;
 * success opens the pay password dialog for the same position and card id, and failure toasts the
 * server message.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class WithdrawCallback implements HttpRequests.Callback {
    final WithdrawActivity activity;
    final int position;
    final long cardId;

    WithdrawCallback(WithdrawActivity activity, int position, long cardId) {
        this.activity = activity;
        this.position = position;
        this.cardId = cardId;
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast(message);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        activity.showPasswordDialog(position, cardId);
    }
}
