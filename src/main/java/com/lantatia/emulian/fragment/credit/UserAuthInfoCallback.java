/*
 * Fills ApplyUserFragment from a user authentication response parsed as AuthTNInfo. The name and
 * certificate number become hints of the input fields, and three images are shown. The mobile hint
 * comes from the logged-in user, not from the response.
 */
package com.lantatia.emulian.fragment.credit;

import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class UserAuthInfoCallback implements HttpRequests.Callback {

    final ApplyUserFragment fragment;

    UserAuthInfoCallback(ApplyUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        AuthTNInfo info = GsonHolder.getGson().fromJson(result, AuthTNInfo.class);
        // These are hints, not text, so the fields stay empty and the values show only until the
        // user types.
        fragment.nameEt.setHint(info.truename);
        fragment.mobileEt.setHint(MainApplication.getCurrentUser().mobile);
        fragment.idCardEt.setHint(info.certificateNum);
        fragment.imageIv1.setImage(info.image1);
        fragment.imageIv2.setImage(info.image2);
        fragment.imageIv3.setImage(info.image3);
    }

    @Override
    public void onFail(String err) {

    }
}
