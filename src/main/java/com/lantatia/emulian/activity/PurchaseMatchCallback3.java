/*
 * Reports the result of a purchase request in PurchaseMatchNewActivity, and both paths stop the
 * wait indicator first. The request counts as a success only when the body is "true", ignoring
 * case; any other body, including an empty one, shows the failure toast.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class PurchaseMatchCallback3 implements HttpRequests.Callback {

    final PurchaseMatchNewActivity a;

    PurchaseMatchCallback3(PurchaseMatchNewActivity a) {
        this.a = a;
    }

    @Override
    public void onFail(String responseText) {
        a.stopWaiting();
        a.toast(responseText);

    }

    @Override
    public void onSuccess(String responseText) throws JSONException {
        a.stopWaiting();
        if (!TextUtils.isEmpty(responseText) && responseText.equalsIgnoreCase("true")) {
            a.toast(a.mContext.getString(R.string.order_dialog_success));
            // This event is posted only after a "true" response, so subscribers never receive it
            // for a failed purchase.
            EventBus.getDefault().post(new PurchaseSucEvent());
        } else {
            a.toast(a.mContext.getString(R.string.order_dialog_failure));

        }
    }
}
