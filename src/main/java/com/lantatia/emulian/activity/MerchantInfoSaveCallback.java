/*
 * Handles a save reply for BOMerchantInfoEditActivity; companyEditable records whether the company
 * part may still be edited.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.baas.tbk884.R;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantInfoSaveCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final BOMerchantInfoEditActivity activity;

    MerchantInfoSaveCallback(BOMerchantInfoEditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onFail(String failMsg) {
        activity.stopWaiting();
        activity.toast(activity.getString(R.string.bo_merchant_upd_fail_tip));
        activity.companyEditable = true;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String type = jsonObject.optString("type");
        // optString returns an empty string when "type" is missing, so a reply without that key
        // takes the failure path. That path stops waiting and re-enables company editing.
        if (!TextUtils.isEmpty(type)) {
            activity.companyEditable = false;
            // The waiting indicator is left up here while updateMerchant issues the next request.
            activity.updateMerchant();
        } else {
            activity.stopWaiting();
            activity.toast(activity.getString(R.string.bo_merchant_upd_fail_tip));
            activity.companyEditable = true;
        }
    }
}
