/*
 * Handles the wood-species list reply for STimberFragment. Gson parses the full body into WoodInfo
 * entries, which are stored in woodList and shown through showWoodPicker. A failed request or a
 * null parse shows the no-data toast.
 */
package com.lantatia.emulian.fragment.publish;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

import com.google.gson.Gson;

/**
 * 树种数据结构体接口
 * 
 */
class TimberWoodListCallback implements HttpRequests.Callback{
    /**类实例指针*/
    final STimberFragment fragment;

    TimberWoodListCallback(STimberFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFail(String error) {
        this.fragment.showToast(this.fragment.getResources().getString(R.string.no_data));
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Gson gsonHelper = new Gson();
        // woodList is replaced even when null; TimberWoodSelectListener checks for that before
        // indexing it.
        this.fragment.woodList = (List) gsonHelper.fromJson(response, new TimberWoodListTypeToken(this).getType());
        if (this.fragment.woodList != null) {
            this.fragment.showWoodPicker();
        } else {
            this.fragment.showToast(this.fragment.getResources().getString(R.string.no_data));
        }
    }
}
