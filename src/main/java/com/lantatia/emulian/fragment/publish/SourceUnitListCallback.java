/*
 * Handles the unit-list reply for BaseSourceFragment. Gson parses the "unitList" value of the JSON
 * body into strings via SourceUnitListTypeToken, and the result is shown in the option picker for
 * unitTv. A failed request or a null result shows the no-data toast.
 */
package com.lantatia.emulian.fragment.publish;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * 货源获取单位回调
 * 
 */
class SourceUnitListCallback implements HttpRequests.Callback {
    /** 外部类实例引用 */
    final BaseSourceFragment fragment;

    SourceUnitListCallback(BaseSourceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFail(String error) {
        this.fragment.showToast(this.fragment.getResources().getString(R.string.no_data));
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONObject jRoot = new JSONObject(response);

        Gson gsonHelper = new Gson();
        // A missing key yields an empty string from optString, which Gson parses to null and so to
        // the no-data toast; a non-JSON body throws JSONException instead.
        List<String> unitList = (List) gsonHelper.fromJson(jRoot.optString("unitList"), new SourceUnitListTypeToken(this).getType());
        if (unitList != null) {
            this.fragment.showOptionPicker("请选择单位", this.fragment.unitTv, unitList);
        } else {
            this.fragment.showToast(this.fragment.getResources().getString(R.string.no_data));
        }
    }
}
