/*
 * Handles the pay password query that AuthResultActivity starts for corAccount. Success means
 * nothing is left to set up, so the button row is replaced by back-home. Codes 14008 and 14009
 * store errorCode under the same button text, and onClick reads it to choose bank card binding or
 * pay password setup. Any other error shows the network-error state.
 */
package com.lantatia.emulian.activity.auth;

import android.view.View;

import com.baas.tbk884.R;

import com.lantatia.emulian.net.ApiCallback;

import org.json.JSONException;

class AuthResultStatusCallback extends ApiCallback {
    final AuthResultActivity activity;

    AuthResultStatusCallback(AuthResultActivity act) {
        activity = act;
    }

    @Override
    public void onError(int code, String error) {
        if (code == 14008) { // 未绑定银行卡
            activity.errorCode = code;
            activity.commitView.setText(activity.getString(R.string.auth_cor_confirm_set_pwd));
            activity.loadingView.hide();
        } else if (code == 14009) { // 未设置支付密码
            activity.errorCode = code;
            activity.commitView.setText(activity.getString(R.string.auth_cor_confirm_set_pwd));
            activity.loadingView.hide();
        } else {
            // 请求失败
            activity.loadingView.netErr();
        }
    }

    @Override
    public void onSuccess(String rs) throws JSONException {

        activity.findViewById(R.id.button_layout).setVisibility(View.GONE);
        activity.findViewById(R.id.back_home_tv).setVisibility(View.VISIBLE);
        activity.loadingView.hide();
    }
}
