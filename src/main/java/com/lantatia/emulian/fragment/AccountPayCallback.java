/*
 * Handles the result of the pay-password request for AccountHeaderFragment: either outcome first
 * hides the loading indicator, then success opens PayPasswordActivity while errors are routed by
 * status code.
 */
package com.lantatia.emulian.fragment;

import android.widget.Toast;

import com.lantatia.emulian.activity.account.BindCardActivity;
import com.lantatia.emulian.activity.account.PayPasswordActivity;
import com.lantatia.emulian.net.ApiCallback;

import org.json.JSONException;

class AccountPayCallback extends ApiCallback {
    final AccountHeaderFragment fragment;

    AccountPayCallback(AccountHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String dataString) throws JSONException {
        fragment.hideLoading();

        PayPasswordActivity.start(fragment.context);
    }

    @Override
    public void onError(int statusCode, String error) {
        fragment.hideLoading();

        /*
         * 14008:未绑定银行卡
         * 14009:未设置支付密码
         */
        switch (statusCode) {
            // Code 14008 shows a long toast and sends the user to bind a card first, 14009 still
            // opens the password screen, and any other code shows the server's error text.
            case 14008:
                fragment.showToast("请先绑定银行卡，再设置支付密码", Toast.LENGTH_LONG);
                BindCardActivity.start(fragment.context);
                break;
            case 14009:
                PayPasswordActivity.start(fragment.context);
                break;
            default:
                fragment.showToast(error);
                break;
        }
    }
}
