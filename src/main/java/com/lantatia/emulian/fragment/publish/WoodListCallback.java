/*
 * Handles the reply to a wood-species request for SSPFFragment. Gson parses the JSON body into a
 * WoodInfo list through WoodListTypeToken and stores it in the fragment's woodList, then the
 * species picker opens.
 */
package com.lantatia.emulian.fragment.publish;

import com.baas.tbk884.R;

import java.util.List;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;
import com.google.gson.Gson;

class WoodListCallback implements HttpRequests.Callback {
    final SSPFFragment fragment;

    WoodListCallback(SSPFFragment sspfFragment) {
        fragment = sspfFragment;
    }

    @Override
    public void onFail(String s) {
        fragment.showToast(fragment.getResources().getString(R.string.no_data));
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        fragment.woodList = (List) new Gson().fromJson(s, new WoodListTypeToken(this).getType());
        // Gson returns null for an empty body, so that case gets the same no-data toast as a
        // failed request.
        if (fragment.woodList != null) {
            fragment.showWoodPicker();
        } else {
            fragment.showToast(fragment.getResources().getString(R.string.no_data));
        }
    }
}
