/*
 * Fetches account info for the card list screen and hands it to updateDeleteMenu when parsing
 * yields an object; a failure is ignored and leaves the menu unchanged.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class CardListAccountCallback implements HttpRequests.Callback {
    final CardListActivity activity;

    CardListAccountCallback(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        AccountInfo info = GsonHolder.getGson().fromJson(response, AccountInfo.class);
        // Gson returns null for an empty body, so this check keeps null out of updateDeleteMenu.
        if (info != null) {
            activity.updateDeleteMenu(info);
        }
    }

    @Override
    public void onFail(String message) {
        //do nothing
    }
}
