/*
 * Handles the place-of-origin list reply for STimberFragment. Gson parses the whole body into
 * PlaceInfo entries, which are stored in the fragment's placeList and shown via showPlacePicker. A
 * failure or a null result shows the no-data toast.
 */
package com.lantatia.emulian.fragment.publish;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import java.util.List;

import org.json.JSONException;

import com.google.gson.Gson;

/**
 * 产地数据结构体
 * 
 */
class TimberPlaceListCallback implements HttpRequests.Callback {
    /**类实例指针*/
    final STimberFragment fragment;

    TimberPlaceListCallback(STimberFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFail(String error) {
        this.fragment.showToast(this.fragment.getResources().getString(R.string.no_data));
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Gson gsonHelper = new Gson();
        // placeList is overwritten even with null; TimberPlaceSelectListener checks for null
        // before reading it.
        this.fragment.placeList = (List) gsonHelper.fromJson(response, new TimberPlaceListTypeToken(this).getType());
        if (this.fragment.placeList != null) {
            this.fragment.showPlacePicker();
        } else {
            this.fragment.showToast(this.fragment.getResources().getString(R.string.no_data));
        }
    }
}
