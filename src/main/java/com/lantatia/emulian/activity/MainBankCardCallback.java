/*
 * Caches bank cards for MainActivity: the response is parsed as a list of BankCard and stored
 * through AppPrefs, and failures are ignored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

class MainBankCardCallback implements HttpRequests.Callback {
    private final MainActivity activity;

    MainBankCardCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonStr) throws JSONException {
        List<BankCard> cards = GsonHolder.getGson().fromJson(jsonStr, new BankCardListTypeToken(this).getType());
        // A null or empty list is not saved, so the previously stored cards remain.
        if (ListUtils.isNotEmpty(cards)) {
            AppPrefs.setBankCardList(cards);
        }
    }

    @Override
    public void onFail(String err) {

    }
}
