/*
 * Parses the base-auth response as a list of BaseAuthInfo into MeBOFragment.authList, then calls
 * onAuthLoaded once the list is set. A failed request changes nothing.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 基本资料认证信息回调
 */
class BaseAuthCallback implements HttpRequests.Callback {
    final MeBOFragment owner;

    BaseAuthCallback(MeBOFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Type type = new BaseAuthListTypeToken(this).getType();
        owner.authList = GsonHolder.getGson().fromJson(response, type);
        owner.onAuthLoaded();
    }

    @Override
    public void onFail(String msg) {
    }
}
