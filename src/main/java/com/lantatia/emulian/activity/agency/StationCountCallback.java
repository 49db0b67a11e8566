/*
 * Handles the agency order count reply. It shows totalNum in the apply count view and replaces the
 * activity's stations with the parsed sStationNumList. When asked to, it then opens the station
 * picker, or shows a no-data toast if no list came back.
 */
package com.lantatia.emulian.activity.agency;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class StationCountCallback implements HttpRequests.Callback {
    final AgencyActivity activity;
    final boolean showDialog;

    StationCountCallback(AgencyActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        JSONObject jo = new JSONObject(result);
        String totalNum = jo.optString("totalNum");
        activity.applyNum.setText(totalNum);
        // optString returns an array value as its JSON text, which Gson then parses. A missing key
        // gives an empty string, for which Gson returns null, so stations becomes null.
        String stations = jo.optString("sStationNumList");
        activity.stations = new Gson().fromJson(
                stations, new StationCountTypeToken(this).getType()
        );
        // The initial load from initData passes false, so the data is only stored; a tap on the
        // station field passes true.
        if (!showDialog)
            return;
        if (activity.stations != null)
            activity.showStationPicker();
        else
            activity.toast(activity.getResources().
                    getString(R.string.no_data));
    }
}
