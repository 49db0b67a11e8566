/*
 * Finishes a credit application submission. A response that parses to a non-null account opens the
 * success result and closes the application screen, while a null parse opens the error result and
 * leaves the application screen open. The waiting dialog is dismissed on success, on a null result
 * and on failure.
 */
package com.lantatia.emulian.activity.xmcredit;

import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class CreditSubmitCallback implements HttpRequests.Callback {
    final CreditApplyActivity activity;

    CreditSubmitCallback(CreditApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        CreAccountInfo accountInfo = GsonHolder.getGson().fromJson(json, CreAccountInfo.class);
        if (accountInfo != null) {
            CreditResultActivity.startWithResult(activity.mContext, activity.accountInfo, true);
            activity.finish();
        } else {
            CreditResultActivity.startWithResult(activity.mContext, activity.accountInfo, false);
        }
        activity.stopWaiting();
    }
}
