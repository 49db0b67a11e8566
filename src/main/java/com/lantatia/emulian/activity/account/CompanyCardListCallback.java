/*
 * Loads the company bank card list for OfflinePayActivity. It shows the cards on success and the
 * loading view's network error otherwise.
 */
package com.lantatia.emulian.activity.account;

import java.util.List;

import org.json.JSONException;

import com.lantatia.emulian.bean.CompyBankcardInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

class CompanyCardListCallback implements HttpRequests.Callback {
    final OfflinePayActivity activity;

    CompanyCardListCallback(OfflinePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String msg) throws JSONException {
        List<CompyBankcardInfo> bankcardInfos = GsonHolder.getGson().fromJson(msg, new CompanyCardListToken(this).getType());
        // A null or empty list is treated like a failed request, so it shows the error state
        // rather than an empty list.
        if(bankcardInfos == null || bankcardInfos.size() <= 0) {
            activity.loadingView.netErr();
        } else {
            activity.loadingView.hide();
            activity.showBankCards(bankcardInfos);
        }
    }
}
