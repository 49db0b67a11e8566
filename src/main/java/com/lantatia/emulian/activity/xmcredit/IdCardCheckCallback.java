/*
 * Checks the three ID card image results in a response, then either advances the application or
 * toasts the message for the first check that failed.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class IdCardCheckCallback implements HttpRequests.Callback {
    final CreditApplyActivity activity;

    IdCardCheckCallback(CreditApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        String reasonStr = "";
        JSONObject jsonObject = new JSONObject(json);
        String positiveStr = jsonObject.optString("POSITIVE");
        String negativeStr = jsonObject.optString("NEGATIVE");
        String portraitStr = jsonObject.optString("PORTRAIT");
        // Sections are tested in the order POSITIVE, NEGATIVE, PORTRAIT. A section passes only if
        // it is present and its code is 200; optInt yields 0 for a missing code, so a section
        // without a code fails. Only the first failing section's message is kept.
        if (TextUtils.isEmpty(positiveStr) || new JSONObject(positiveStr).optInt("code") != 200)
            reasonStr = "身份证正面图片校验失败,如有疑问请联系客服";
        else if (TextUtils.isEmpty(negativeStr) || new JSONObject(negativeStr).optInt("code") != 200)
            reasonStr = "身份证反面图片校验失败,如有疑问请联系客服";
        else if (TextUtils.isEmpty(portraitStr) || new JSONObject(portraitStr).optInt("code") != 200)
            reasonStr = "身份证手持图片校验失败,如有疑问请联系客服";
        // An empty reason means all three sections passed.
        if (TextUtils.isEmpty(reasonStr)) {
            // 审核通过，显示下一步
            activity.accountInfo.acStat = 2;
            activity.nextStep();
        } else {
            activity.toast(reasonStr, 1);
        }
        activity.stopWaiting();
    }
}
