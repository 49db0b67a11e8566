/*
 * Handles the response of an auth-status request. It parses the response into a list of
 * BaseAuthInfo, stores the list in AddGoodsHelper.authInfos, and writes the truename and company
 * results into the current user as "1" or "-1". A failure is ignored, so the stored list and the
 * user flags keep their previous values.
 */
package com.lantatia.emulian.utils;

import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;

import java.util.List;

import org.json.JSONException;

final class AuthResultCallback implements HttpRequests.Callback {

    @Override
    public void onFail(String exception) {
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // The list is stored first, because the two checks below read it back from that same
        // static field.
        AddGoodsHelper.authInfos = (List<BaseAuthInfo>) GsonHolder.getGson().fromJson(response, new AuthTypeToken(this).getType());

        boolean trueNameIsAuth = BaseAuthInfo.isAuthApproved("truename", AddGoodsHelper.authInfos);
        boolean commitIsAuth = BaseAuthInfo.isAuthApproved("company", AddGoodsHelper.authInfos);

        if (trueNameIsAuth) {
            // Each branch fetches the current user, changes one flag and saves it again with
            // setCurrentUser.
            User user = MainApplication.getCurrentUser();
            user.vtruename = "1";
            MainApplication.setCurrentUser(user);
        } else {
            User user = MainApplication.getCurrentUser();
            user.vtruename = "-1";
            MainApplication.setCurrentUser(user);
        }

        if (commitIsAuth) {
            User user = MainApplication.getCurrentUser();
            user.vcompany = "1";
            MainApplication.setCurrentUser(user);
        } else {
            User user = MainApplication.getCurrentUser();
            user.vcompany = "-1";
            MainApplication.setCurrentUser(user);
        }
    }
}
