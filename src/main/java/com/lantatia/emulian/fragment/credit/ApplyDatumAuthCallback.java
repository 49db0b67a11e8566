/*
 * Handles the response of an authentication-info request for ApplyDatumFragment. The JSON is
 * parsed as AuthCompInfo, and its image1, image2 and image3 fields go into the fragment's three
 * image views.
 */
package com.lantatia.emulian.fragment.credit;

import com.lantatia.emulian.bean.AuthCompInfo;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class ApplyDatumAuthCallback implements HttpRequests.Callback {

    final ApplyDatumFragment fragment;

    ApplyDatumAuthCallback(ApplyDatumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        BaseAuthInfo info = GsonHolder.getGson().fromJson(result, AuthCompInfo.class);
        fragment.imageIv1.setImage(info.image1);
        fragment.imageIv2.setImage(info.image2);
        fragment.imageIv3.setImage(info.image3);
    }

    /**
     * Failures are ignored, so the image views keep whatever they showed before.
     */
    @Override
    public void onFail(String err) {
    }
}
