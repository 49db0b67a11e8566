/*
 * Parses the authentication info response into the fragment's authInfos list, then asks the
 * fragment to show it.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MeAuthInfoCallback implements HttpRequests.Callback {

    MeAuthInfoCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    final MeFragment fragment;

    @Override
    public void onSuccess(String res) throws JSONException {
        fragment.authInfos = GsonHolder.getGson().fromJson(res, new AuthInfoListTypeToken(this).getType());
        fragment.showAuthInfo();
    }

    /**
     * Failures are ignored, so authInfos keeps whatever it held before.
     */
    @Override
    public void onFail(String msg) {

    }
}
