/*
 * Loads the supported bank list for the bind card screen, and stops the waiting indicator in both
 * outcomes. A non-empty list is cached in AppPrefs, replaces the activity's bankCards and opens
 * the bottom sheet with bankTypeAdapter. A failed request or a list that ListUtils reports as
 * empty shows the same network error toast instead.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

class BankCardListCallback2 implements HttpRequests.Callback {
    final BindCardActivity activity;
    final BottomSheetRecyclerView view;

    BankCardListCallback2(BindCardActivity activity, BottomSheetRecyclerView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast("网络异常，请稍后重试！");
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        // A TypeToken subclass keeps the List<BankCard> element type at runtime, so Gson builds
        // BankCard objects for each entry.
        Type type = new BankCardListToken2(this).getType();
        List<BankCard> list = GsonHolder.getGson().fromJson(response, type);
        if (ListUtils.isNotEmpty(list)) {
            AppPrefs.setBankCardList(list);
            // Clearing before addAll replaces old entries instead of appending duplicates; the
            // adapter is attached after the refill so the sheet shows the new banks.
            activity.bankCards.clear();
            activity.bankCards.addAll(list);
            this.view.setAdapter(activity.bankTypeAdapter);
            this.view.show();
        } else {
            activity.toast("网络异常，请稍后重试！");
        }
    }
}
