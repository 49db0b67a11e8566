/*
 * Decides from a credit balance reply whether the cashier may pay by credit, either starting the
 * credit payment or stopping the wait with an insufficient-credit toast.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class CreditBalanceCallback implements HttpRequests.Callback {
    final CashierActivity activity;

    CreditBalanceCallback(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONObject jo = new JSONObject(result);
        double credit = jo.optDouble("credit_balance");
        // The balance is scaled by 100 before it is compared with totalPay, so 12.5 gives 1250,
        // which is enough for a totalPay of 1200. A missing key gives NaN, which fails the test
        // and takes the insufficient branch. On the passing path stopWaiting is not called here,
        // so the indicator stays up into payWith.
        if (credit * 100 >= activity.totalPay)
            activity.payWith("credit");
        else {
            activity.stopWaiting();
            activity.toast("可用授信额度不足！", 1);
        }
    }
}
