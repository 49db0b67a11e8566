/*
 * Loads business types for PurchaseOrdersFastConfirmInfoActivity from a JSON array reply, building
 * one PurchaseOrderBusinessType per element into the activity's businessTypes list. A failure only
 * shows the message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseOrderBusinessType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PurchaseBusinessTypeCallback2 implements com.lantatia.emulian.core.HttpRequests.Callback {
    final PurchaseOrdersFastConfirmInfoActivity activity;

    PurchaseBusinessTypeCallback2(PurchaseOrdersFastConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String failMsg) {
        activity.toast(failMsg);

    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The list is replaced before parsing begins, so a JSONException part way through leaves
        // only the entries read up to that point.
        activity.businessTypes = new ArrayList();
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            PurchaseOrderBusinessType purchaseorderbusinesstype = new PurchaseOrderBusinessType();
            // Each element must be a JSON object with all four keys; getString throws
            // JSONException when any key is missing, which ends the loop.
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            purchaseorderbusinesstype.config_key = jsonObject.getString("config_key");
            purchaseorderbusinesstype.config_name = jsonObject.getString("config_name");
            purchaseorderbusinesstype.config_disc = jsonObject.getString("config_disc");
            purchaseorderbusinesstype.config_icon = jsonObject.getString("config_icon");
            activity.businessTypes.add(purchaseorderbusinesstype);
        }

    }
}
