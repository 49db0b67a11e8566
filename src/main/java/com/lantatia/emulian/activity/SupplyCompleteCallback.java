/*
 * Handles the supply-complete request for MySupplyNewActivity, stopping the waiting indicator
 * first on both paths. On success it either toasts when showToastOnly is set or opens
 * SupplyCompleteActivity with supplyId, then always finishes the activity. On failure it toasts
 * the error and the activity stays open.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class SupplyCompleteCallback implements HttpRequests.Callback {
    final MySupplyNewActivity activity;

    SupplyCompleteCallback(MySupplyNewActivity activity) {
        this.activity = activity;
    }

    public void onFail(String errMsg) {
        this.activity.stopWaiting();
        this.activity.toast(errMsg);
    }

    public void onSuccess(String result) throws JSONException {
        this.activity.stopWaiting();
        if (this.activity.showToastOnly) {
            this.activity.toast("供货完成！");
        } else {
            SupplyCompleteActivity.start(this.activity.mContext, this.activity.supplyId);
        }

        this.activity.finish();
    }
}
