/*
 * Supplies Gson with the generic ArrayList<BaseAuthInfo> type through getType(), which a plain
 * class literal cannot express.
 */
package com.lantatia.emulian.activity.xmcredit;

import com.lantatia.emulian.bean.BaseAuthInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AuthInfoListType extends TypeToken<ArrayList<BaseAuthInfo>> {
    final AuthInfoCallback owner;

    AuthInfoListType(AuthInfoCallback owner) {
        this.owner = owner;
    }
}
