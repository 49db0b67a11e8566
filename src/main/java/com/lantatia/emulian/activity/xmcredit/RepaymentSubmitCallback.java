/*
 * Handles the repayment submit request for RepaymentApplyActivity. Failure ends the waiting
 * indicator and toasts the error text. Success opens RepaymentResultActivity for the activity's
 * loanId and then ends the waiting indicator.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class RepaymentSubmitCallback implements HttpRequests.Callback {
    RepaymentSubmitCallback(RepaymentApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
        activity.stopWaiting();
        activity.toast(err);
    }

    @Override
    public void onSuccess(String resp) throws JSONException {
        // true is passed only for "true", ignoring case; empty, null or other text still opens the
        // result screen, with false.
        if (!TextUtils.isEmpty(resp) && resp.equalsIgnoreCase("true")) {
            RepaymentResultActivity.startWithResult(this.activity.mContext, this.activity.loanId, true);
        } else {
            RepaymentResultActivity.startWithResult(this.activity.mContext, this.activity.loanId, false);
        }
        activity.stopWaiting();
    }

    final RepaymentApplyActivity activity;
}
