/*
 * Parses a JSON area list for ApplyUserFragment, stores it in the fragment and then asks the
 * fragment to restore its area selection.
 */
package com.lantatia.emulian.fragment.credit;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class AreaListCallback2 implements HttpRequests.Callback {

    final ApplyUserFragment fragment;

    AreaListCallback2(ApplyUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // The list is assigned before restoreArea is called, so that call runs with the freshly
        // parsed areas in place.
        fragment.areaList = (List) GsonHolder.getGson().fromJson(result, new AreaListTypeToken(this).getType());
        fragment.restoreArea();
    }

    @Override
    public void onFail(String err) {

    }
}
