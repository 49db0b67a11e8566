/*
 * Handles a station list reply whose body is the list itself: the parsed list replaces the
 * activity's stations and the picker opens. A null parse result or a failed request shows the
 * no-data string instead of any server message.
 */
package com.lantatia.emulian.activity.agency;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.google.gson.Gson;

import org.json.JSONException;

class StationListCallback implements HttpRequests.Callback {
    final AgencyActivity activity;

    StationListCallback(AgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(activity.getResources().
                getString(R.string.no_data));
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // Gson returns null for an empty body, which takes the no-data branch.
        activity.stations = new Gson().fromJson(
                result, new StationListTypeToken(this).getType()
        );
        if (activity.stations != null)
            activity.showStationPicker();
        else
            activity.toast(activity.getResources().
                    getString(R.string.no_data));
    }
}
