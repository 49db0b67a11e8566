/*
 * Receives the wallet account reply, parses it into AccountInfo, stores it on the CashierActivity
 * and refreshes that page's balance text.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AccountInfoCallback implements HttpRequests.Callback {
    final CashierActivity activity;

    AccountInfoCallback(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg) throws JSONException {
        activity.accountInfo = GsonHolder.getGson().fromJson(msg, AccountInfo.class);
        activity.refreshBalance();
    }

    /**
     * Failure is ignored, so accountInfo keeps its old value; while it is null the cashier shows
     * 0.00 and refuses balance payment.
     */
    @Override
    public void onFail(String msg) {
    }
}
