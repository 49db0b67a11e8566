/*
 * Handles the reply to a merchant claim request from BOMerchantInfoEditActivity, and stops the
 * waiting indicator on both paths.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.event.BOMerchantClaimEvent;

import org.json.JSONException;

class MerchantClaimCallback implements com.lantatia.emulian.core.HttpRequests.Callback {

    final BOMerchantInfoEditActivity activity;

    MerchantClaimCallback(BOMerchantInfoEditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onFail(String failMsg) {
        activity.stopWaiting();
        activity.toast(activity.getString(R.string.bo_merchant_upd_fail_tip));
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        // Only the exact body "true" counts as success. It reveals claimLayout and posts a
        // BOMerchantClaimEvent on the default EventBus; any other body shows the update-failure
        // tip.
        if ("true".equals(response)) {
            activity.claimLayout.setVisibility(View.VISIBLE);
            org.greenrobot.eventbus.EventBus.getDefault().post(new BOMerchantClaimEvent());
        } else {
            activity.toast(activity.getString(R.string.bo_merchant_upd_fail_tip));
        }
    }
}
