/*
 * Handles the reply to a credit payment password submission. It records the returned loid on the
 * CashierActivity and marks the password dialog as succeeded or failed.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.PayResult;
import com.lantatia.emulian.net.ApiCallback;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class CreditPayCallback extends ApiCallback {
    final PayPasswordListener outer;

    CreditPayCallback(PayPasswordListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String body) throws JSONException {
        PayResult payResult = GsonHolder.getGson().fromJson(body, PayResult.class);
        if(payResult == null) {
            outer.dialog.showFail();
            return;
        }

        // loid is stored on the activity before the dialog shows success.
        outer.activity.loid = payResult.loid;
        outer.dialog.showSuccess();
    }

    /**
     * Same handling as balance payment, except that code 14004 reopens the password error dialog
     * for the credit pay type.
     */
    @Override
    public void onError(int code, String message) {
        outer.dialog.showFail();
        if (code == 14004) {
            outer.activity.showPasswordError("credit", outer.orderId);
        } else {
            outer.activity.toast(message);
        }
    }
}
