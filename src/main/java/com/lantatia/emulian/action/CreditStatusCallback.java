/*
 * Handles the reply to XmCreditApi.requestXmCreditStatus by parsing it with Gson into
 * CreAccountInfo and opening one of three credit screens based on the parsed fields.
 */
package com.lantatia.emulian.action;

import android.content.Context;

import com.lantatia.emulian.activity.xmcredit.CreditAccountActivity;
import com.lantatia.emulian.activity.xmcredit.CreditApplyActivity;
import com.lantatia.emulian.activity.xmcredit.CreditResultActivity;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

/**
 * 授信状态回调
 */

final class CreditStatusCallback implements HttpRequests.Callback {
    final Context context;

    CreditStatusCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(String errMsg) {
        // A failed request still opens the apply screen, passing null instead of account info.
        CreditApplyActivity.start(context, null);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        CreAccountInfo info = GsonHolder.getGson().fromJson(json, CreAccountInfo.class);
        int status = info.infoCheckStatus;
        // The screen is chosen as follows. Status 2 opens the account page. Status -1 or 1 with
        // isChecking 0 opens the apply page. Anything else opens the result page, for example
        // status 1 with isChecking 1, or status 0.
        if (status == 2) {
            CreditAccountActivity.start(context, info);//进入额度页面
        } else if ((status == -1 || status == 1) && info.isChecking == 0) {
            CreditApplyActivity.start(context, info);
        } else {
            CreditResultActivity.start(context, info);
        }
    }
}
