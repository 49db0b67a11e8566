/*
 * Its getType() carries List<BaseAuthInfo>, so Gson builds BaseAuthInfo elements for the auth
 * callback.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

// Captures the generic list type for JSON parsing
class PurchaseResultAuthListType extends com.google.gson.reflect.TypeToken<List<BaseAuthInfo>>
{
    final PurchaseResultAuthCallback activity;

    PurchaseResultAuthListType(PurchaseResultAuthCallback activity)
    {
        super();
        this.activity = activity;
    }
}
