/*
 * Receives the reply to the bank-card list request and always hides the loading indicator first.
 * On success the JSON is parsed into BankCard objects, and a non-empty list is cached in AppPrefs,
 * appended to the fragment's list and shown in the sheet through the fragment's adapter. A failed
 * request or an empty result shows a network-error toast instead.
 */
package com.lantatia.emulian.fragment.auth;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;

import java.util.List;

import org.json.JSONException;

class BankCardListCallback implements HttpRequests.Callback {
    final AuthCorAccountFragment fragment;
    final BottomSheetRecyclerView recyclerView;

    BankCardListCallback(AuthCorAccountFragment fragment, BottomSheetRecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onFail(String err) {
        fragment.hideLoading();
        fragment.showToast("网络异常，请稍后重试！");
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        fragment.hideLoading();
        // The TypeToken subclass carries the full generic type List<BankCard>, so Gson builds
        // BankCard elements and not untyped maps.
        List list = GsonHolder.getGson().fromJson(json, new BankCardListType(this).getType());
        if (ListUtils.isNotEmpty(list)) {
            AppPrefs.setBankCardList(list);
            // addAll appends, so the fragment's list grows on each successful load rather than
            // being replaced.
            fragment.bankCardList.addAll(list);
            recyclerView.setAdapter(fragment.bankCardAdapter);
            recyclerView.show();
        } else {
            fragment.showToast("网络异常，请稍后重试！");
        }
    }
}
