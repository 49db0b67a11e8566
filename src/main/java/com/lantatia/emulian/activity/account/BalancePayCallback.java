/*
 * Handles the reply to a balance payment password check and marks the PayPasswordFragment held by
 * the PayPasswordListener as succeeded or failed.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.PayResult;
import com.lantatia.emulian.net.ApiCallback;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BalancePayCallback extends ApiCallback {
    final PayPasswordListener outer;

    BalancePayCallback(PayPasswordListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String body) throws JSONException {
        PayResult result = GsonHolder.getGson().fromJson(body, PayResult.class);
        if(result != null) {
            outer.dialog.showSuccess();
        } else {
            outer.dialog.showFail();
        }
    }

    /**
     * Any error marks the dialog failed first. Code 14004 then reopens the password error dialog
     * for the same order, and other codes only show the server message.
     */
    @Override
    public void onError(int code, String message) {
        outer.dialog.showFail();
        if (code == 14004) {
            outer.activity.showPasswordError("balance", outer.orderId);
        } else {
            outer.activity.toast(message);
        }
    }
}
