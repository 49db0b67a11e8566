/*
 * Completes the profile edit. On success it stops waiting, parses the returned User, makes it the
 * current user and finishes with RESULT_OK. On failure it stops waiting and toasts the message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;

import org.json.JSONException;

class ModifyInfoUserCallback implements HttpRequests.Callback {
  final ModifyInfoActivity activity;

  ModifyInfoUserCallback(ModifyInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String message) {
    this.activity.stopWaiting();
    this.activity.toast(message);
  }

  @Override
  public void onSuccess(String response) throws JSONException {
    this.activity.stopWaiting();
    User user = (new com.google.gson.Gson()).fromJson(response, User.class);
    // mb_token is copied from the previous current user, so the session token survives replacing
    // the user object.
    user.mb_token = MainApplication.getCurrentUser().mb_token;
    MainApplication.setCurrentUser(user);
    this.activity.setResult(-1);
    this.activity.finish();
  }
}
