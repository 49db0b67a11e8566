package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseOrderBusinessType;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

/**
 * Business types offered in the type popup. Each reply replaces the list.
 */
class PurchaseBusinessTypeCallback implements HttpRequests.Callback {
    final PurchaseOrdersConfirmInfoActivity activity;

    PurchaseBusinessTypeCallback(PurchaseOrdersConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        PurchaseOrderBusinessType[] types = GsonHolder.getGson().fromJson(response, PurchaseOrderBusinessType[].class);
        activity.businessTypes = new ArrayList<>();
        if (types != null) {
            activity.businessTypes.addAll(Arrays.asList(types));
        }
    }
}
