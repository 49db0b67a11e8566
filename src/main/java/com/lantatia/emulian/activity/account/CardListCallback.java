/*
 * Loads the user's bound bank cards for the card list screen. On success the list replaces the
 * activity's bankCards, the adapter redraws, the loading view hides and account info is refreshed.
 * On failure the message is toasted and the loading view switches to its network error state.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

class CardListCallback implements HttpRequests.Callback {
    final CardListActivity activity;

    CardListCallback(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Type type = new CardListTypeToken(this).getType();
        List<BankCard> list = GsonHolder.getGson().fromJson(response, type);
        // The list is refilled in place, and notifyDataSetChanged must follow or the adapter keeps
        // drawing the old rows.
        activity.bankCards.clear();
        activity.bankCards.addAll(list);
        activity.bankCardAdapter.notifyDataSetChanged();
        activity.loadingView.hide();

        // 刷新账户信息
        activity.refreshAccountInfo();
    }
}
