/*
 * Handles the SMS-code login reply. On success it stores the returned user, tells the host
 * LoginActivity and posts a PurchaseOrderEvent; on failure it shows the error.
 */
package com.lantatia.emulian.fragment.login;

import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.PurchaseOrderEvent;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class MessageLoginCallback implements HttpRequests.Callback {

    final LoginMessageFragment fragment;

    MessageLoginCallback(LoginMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        // Dismissed first on both paths, so the dialog does not outlive the request.
        fragment.dismissLoading();
        User user = (new Gson()).fromJson(json, User.class);
        // The user is stored before onLoginSuccess runs; the cast that follows requires this
        // fragment to be hosted in a LoginActivity.
        MainApplication.setCurrentUser(user);
        ((LoginActivity) fragment.getActivity()).onLoginSuccess();
        EventBus.getDefault().post(new PurchaseOrderEvent(""));
    }

    @Override
    public void onFail(String error) {
        fragment.dismissLoading();
        fragment.showToast(error);
    }
}
