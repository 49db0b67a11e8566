/*
 * Handles the reply to a place-list request for SSPFFragment. Gson parses the JSON body into a
 * PlaceInfo list through PlaceListTypeToken and stores it in the fragment's placeList, then the
 * place picker opens.
 */
package com.lantatia.emulian.fragment.publish;

import com.baas.tbk884.R;

import java.util.List;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;
import com.google.gson.Gson;

class PlaceListCallback implements HttpRequests.Callback {
    final SSPFFragment fragment;

    PlaceListCallback(SSPFFragment sspfFragment) {
        fragment = sspfFragment;
    }

    @Override
    public void onFail(String s) {
        fragment.showToast(fragment.getResources().getString(R.string.no_data));
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        fragment.placeList = (List) new Gson().fromJson(s, new PlaceListTypeToken(this).getType());
        // Gson returns null for an empty body, so that case gets the same no-data toast as a
        // failed request.
        if (fragment.placeList != null) {
            fragment.showPlacePicker();
        } else {
            fragment.showToast(fragment.getResources().getString(R.string.no_data));
        }
    }
}
