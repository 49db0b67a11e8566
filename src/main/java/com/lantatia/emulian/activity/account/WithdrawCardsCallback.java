/*
 * Loads the bank cards the withdraw screen can pay out to. Success hands the parsed list to
 * payWayAdapter, hides the loading view and rechecks the confirm button. Failure toasts and shows
 * the network error view.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

class WithdrawCardsCallback implements HttpRequests.Callback {
    final WithdrawActivity activity;

    WithdrawCardsCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Type type = new BankCardListTypeToken(this).getType();
        List<BankCard> list = GsonHolder.getGson().fromJson(response, type);
        activity.payWayAdapter.setBankCards(list);
        activity.loadingView.hide();
        // isInputValid is checked again after the cards are set, so the button state reflects the
        // new pay ways.
        activity.sureBtn.setEnabled(activity.isInputValid());
    }
}
