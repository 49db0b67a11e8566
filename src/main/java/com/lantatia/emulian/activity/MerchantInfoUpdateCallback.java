/*
 * Handles an update reply for BOMerchantInfoEditActivity; personalEditable records whether the
 * personal part may still be edited.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.baas.tbk884.R;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantInfoUpdateCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final BOMerchantInfoEditActivity activity;

    MerchantInfoUpdateCallback(BOMerchantInfoEditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onFail(String failMsg) {
        activity.stopWaiting();
        activity.toast(activity.getString(R.string.bo_merchant_upd_fail_tip));
        activity.personalEditable = true;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String type = jsonObject.optString("type");
        // optString returns an empty string when "type" is missing, so a reply without that key
        // takes the failure path. That path stops waiting and re-enables personal editing.
        if(!TextUtils.isEmpty(type)) {
            activity.personalEditable = false;
            // The waiting indicator stays up while submitCompany sends the company data as the
            // next step.
            activity.submitCompany();
        } else {
            activity.stopWaiting();
            activity.toast(activity.getString(R.string.bo_merchant_upd_fail_tip));
            activity.personalEditable = true;
        }
    }
}
