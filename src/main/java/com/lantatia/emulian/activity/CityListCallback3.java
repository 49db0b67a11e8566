/*
 * Parses the hot area list from JSON with a fresh Gson. When the list is non-empty, it saves the
 * list through AreaCache with the main activity's context and then calls updateLocationArea with
 * null. A null or empty list, or a failed request, changes nothing.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

class CityListCallback3 implements HttpRequests.Callback
{
    final MainActivity callback;
    
    CityListCallback3(final MainActivity callback) {
        this.callback = callback;
    }
    
    @Override
    public void onFail(final String s) {
    }
    
    @Override
    public void onSuccess(final String json) throws JSONException {
        final List list = (List) new Gson().fromJson(json, new CityListTypeToken(this).getType());
        if (list != null && list.size() != 0) {
            AreaCache.saveHotAreaList(((BaseActivity)this.callback).mContext, list);
            this.callback.updateLocationArea(null);
        }
    }
}
