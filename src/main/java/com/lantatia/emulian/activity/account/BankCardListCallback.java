/*
 * Receives the user's bank card list for CashierActivity. On success it fills the pay way adapter
 * and hides the loading view; on failure it toasts and switches the loading view to its network
 * error state.
 */
package com.lantatia.emulian.activity.account;

import java.util.List;

import org.json.JSONException;

import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

class BankCardListCallback implements HttpRequests.Callback {
    final CashierActivity activity;

    BankCardListCallback(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String msg) throws JSONException {
        // The TypeToken subclass supplies the generic List<BankCard> type that Gson cannot get
        // from a plain class literal.
        List<BankCard> bankCards = GsonHolder.getGson().fromJson(msg, new BankCardListToken(this).getType());
        activity.payWayAdapter.setBankCards(bankCards);
        activity.loadingView.hide();
    }
}
