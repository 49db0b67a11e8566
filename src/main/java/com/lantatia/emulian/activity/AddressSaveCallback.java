/*
 * Ends the waiting state on the new-address screen after a save request. On success it returns
 * RESULT_OK and closes the screen; otherwise it shows a failure toast.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class AddressSaveCallback implements HttpRequests.Callback {
    final NewAddressActivity activity;

    AddressSaveCallback(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // Waiting stops first on both paths, so the indicator is cleared whatever the reply says.
        activity.stopWaiting();

        // Success needs the body to be exactly "true"; any other text counts as a failure.
        if (response.equals("true")) {
            activity.toast("保存地址成功");
            activity.setResult(Activity.RESULT_OK, null);
            activity.finish();
        } else {
            activity.toast("保存地址失败");
        }
    }

    @Override
    public void onFail(String error) {
        activity.stopWaiting();
        activity.toast(error);
    }

}
