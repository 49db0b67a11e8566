/*
 * Handles the server reply to submitting a purchase for BasePurchaseFragment; progress is hidden
 * first, then PurchaseResultActivity is opened with purchaseDetail and a success flag. Success
 * means a nonzero wpurchaseId in the JSON body. Only then is the saved purchase draft cleared, the
 * id stored on the detail, a PurchaseSucEvent posted and the host activity finished.
 */
package com.lantatia.emulian.fragment.publish;

import com.lantatia.emulian.activity.publish.PurchaseResultActivity;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseSucEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class PurchaseSubmitCallback implements HttpRequests.Callback {
    /** 外部类实例引用 */
    final BasePurchaseFragment fragment;

    PurchaseSubmitCallback(BasePurchaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFail(String error) {
        this.fragment.hideProgress();
        PurchaseResultActivity.start(this.fragment.context, this.fragment.purchaseDetail, false);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        this.fragment.hideProgress();
        // A body that is not a JSON object throws JSONException out of onSuccess, so neither
        // result screen is opened.
        JSONObject jRoot = new JSONObject(response);
        // optInt gives 0 when the key is absent or not numeric, so a missing id is treated as
        // failure.
        int wpurchaseId = jRoot.optInt("wpurchaseId");
        if (wpurchaseId != 0) {
            AppPrefs.setPublishPurchaseCache(null);// 清空采购编辑保存信息
            this.fragment.purchaseDetail.wpurchaseId = wpurchaseId;
            PurchaseResultActivity.start(this.fragment.context, this.fragment.purchaseDetail, true);
            EventBus.getDefault().post(new PurchaseSucEvent());
            this.fragment.activity.finish();
        } else {
            PurchaseResultActivity.start(this.fragment.context, this.fragment.purchaseDetail, false);
        }
    }
}
