/*
 * Handles the server reply to a purchase-completion request for BasePurchaseFragment. Both
 * outcomes first hide the progress indicator. Only a body equal to "true", ignoring case, counts
 * as success: it shows the success toast, posts a PurchaseSucEvent on the default EventBus and
 * finishes the host activity.
 */
package com.lantatia.emulian.fragment.publish;

import android.text.TextUtils;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class PurchaseCompleteCallback implements HttpRequests.Callback {
    /** 外部类实例引用 */
    final BasePurchaseFragment fragment;

    PurchaseCompleteCallback(BasePurchaseFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onFail(String error) {
        this.fragment.hideProgress();
        this.fragment.showToast(this.fragment.context.getString(R.string.order_dialog_failure));
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        this.fragment.hideProgress();
        // An empty body or any other text, such as "false" or a JSON object, takes the same
        // failure toast as a failed request.
        if (!TextUtils.isEmpty(response) && response.equalsIgnoreCase("true")) {
            this.fragment.showToast(this.fragment.context.getString(R.string.order_dialog_success));
            EventBus.getDefault().post(new PurchaseSucEvent());
            this.fragment.activity.finish();
        } else {
            this.fragment.showToast(this.fragment.context.getString(R.string.order_dialog_failure));
        }
    }
}
