/*
 * Fills PurchaseOrdersNormalConfirmInfoActivity.businessTypes from a JSON array response. It
 * builds one PurchaseOrderBusinessType per element from the config_key, config_name, config_disc
 * and config_icon strings. A failed request only shows a toast.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseOrderBusinessType;
import com.lantatia.emulian.core.HttpRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BusinessTypeCallback implements HttpRequests.Callback {
    final PurchaseOrdersNormalConfirmInfoActivity activity;

    BusinessTypeCallback(PurchaseOrdersNormalConfirmInfoActivity activity) {
        this.activity = activity;
    }

    public void onFail(String errMsg) {
        this.activity.toast(errMsg);
    }

    public void onSuccess(String result) throws JSONException {
        // A new list is assigned before parsing, so an error partway leaves the activity holding
        // only the entries read so far.
        this.activity.businessTypes = new ArrayList();
        JSONArray array = new JSONArray(result);

        for(int i = 0; i < array.length(); ++i) {
            PurchaseOrderBusinessType type = new PurchaseOrderBusinessType();
            // Each element must be a JSONObject or the cast throws. getString throws JSONException
            // for any missing key, and that exception propagates out of onSuccess.
            JSONObject object = (JSONObject)array.get(i);
            type.config_key = object.getString("config_key");
            type.config_name = object.getString("config_name");
            type.config_disc = object.getString("config_disc");
            type.config_icon = object.getString("config_icon");
            this.activity.businessTypes.add(type);
        }

    }
}
