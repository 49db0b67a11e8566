/*
 * Parses a successful response as a List<BankCard> through BankCardListToken and stores it on the
 * CreAccountAdapter; a null or empty result still replaces bankCards but triggers no redraw, and
 * failures are ignored.
 */
package com.lantatia.emulian.adapter;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

class CreAccountListCallback implements HttpRequests.Callback {
    final CreAccountAdapter adapter;

    CreAccountListCallback(CreAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        BankCardListToken token = new BankCardListToken(this);
        adapter.bankCards = GsonHolder.getGson().fromJson(data, token.getType());
        if (adapter.bankCards != null && adapter.bankCards.size() > 0) adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String error) {
    }

}
