/*
 * Handles the final withdraw request. Success parses info from the response, attaches
 * WithdrawConfirmListener to the sheet and plays its success animation. Error code 14004 calls
 * showPasswordError with the same position and card id, and any other error code toasts.
 */
package com.lantatia.emulian.activity.account;

import com.lantatia.emulian.bean.WithdrawInfo;
import com.lantatia.emulian.net.ApiCallback;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawRequestCallback extends ApiCallback {
    final PayPasswordListener2 owner;

    WithdrawRequestCallback(PayPasswordListener2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        // The sheet shows its fail state for every error code, before the branch picks the
        // follow-up.
        this.owner.fragment.showFail();
        if (code == 14004) {
            this.owner.activity.showPasswordError(this.owner.position, this.owner.cardId);
        } else {
            this.owner.activity.toast(msg);
        }
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // getString and getJSONObject throw JSONException when result or info is missing, so such
        // a body leaves onSuccess before the null check below.
        String result = json.getString("result");
        JSONObject infoJson = json.getJSONObject("info");
        WithdrawInfo info = GsonHolder.getGson().fromJson(infoJson.toString(), WithdrawInfo.class);
        if (info != null) {
            // The listener is attached before showSuccess so the end of the animation reaches it.
            this.owner.fragment.setOnAnimationListener(new WithdrawConfirmListener(this, info, result));
            this.owner.fragment.showSuccess();
        } else {
            this.owner.fragment.showFail();
        }
    }
}
