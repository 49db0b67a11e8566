/*
 * Handles the wood-category list reply for BasePurchaseFragment. Gson parses the whole body into
 * WoodInfo entries via WoodInfoListTypeToken, which are stored in woodList and shown via
 * showWoodPicker. A failure or a null parse shows the no-data toast.
 */
package com.lantatia.emulian.fragment.publish;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

import com.google.gson.Gson;

class WoodListCallback2 implements HttpRequests.Callback{
    /** 外部类实例引用 */
    final BasePurchaseFragment fragment;

    WoodListCallback2(BasePurchaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFail(String error) {
        this.fragment.showToast(this.fragment.getResources().getString(R.string.no_data));
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Gson gsonHelper = new Gson();
        // woodList is replaced even with null; WoodCategoryItemClickListener checks for that
        // before reading it.
        this.fragment.woodList = (List) gsonHelper.fromJson(response, new WoodInfoListTypeToken(this).getType());
        if (this.fragment.woodList != null) {
            this.fragment.showWoodPicker();
        } else {
            this.fragment.showToast(this.fragment.getResources().getString(R.string.no_data));
        }
    }
}
