/*
 * Picks which credit screen to open from the parsed account's check status. When the request
 * fails, it opens the apply screen with no account.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.activity.xmcredit.CreditAccountActivity;
import com.lantatia.emulian.activity.xmcredit.CreditApplyActivity;
import com.lantatia.emulian.activity.xmcredit.CreditResultActivity;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MeCreditAccountCallback implements HttpRequests.Callback {
    final MeFragment fragment;

    MeCreditAccountCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        CreAccountInfo info = GsonHolder.getGson().fromJson(content, CreAccountInfo.class);
        // Status 2 opens the account screen. Status -1 or 1 opens the apply screen only when
        // isChecking is 0; otherwise it falls through to default. For example, status 1 with
        // isChecking 1 opens the result screen, as does any status other than 2, -1 or 1.
        switch (info.infoCheckStatus) {
            case 2:
                CreditAccountActivity.start(fragment.activity, info);
                break;
            case -1:
            case 1:
                if (info.isChecking == 0) {
                    CreditApplyActivity.start(fragment.activity, info);
                    break;
                }
            default:
                CreditResultActivity.start(fragment.activity, info);
        }
    }

    @Override
    public void onFail(String message) {
        CreditApplyActivity.start(fragment.activity, null);
    }
}
