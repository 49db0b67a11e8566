/*
 * Handles picks from the station chooser on the logistic pay screen. The chosen station goes into
 * the start or end field, whichever the activity last opened the chooser for, and then the chooser
 * dialog closes.
 */
package com.lantatia.emulian.activity.logistic;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.logistic.LogisticStationInfo;
import com.lantatia.emulian.view.LogisticStationView;

class LogisticStationListener implements LogisticStationView.OnStationActionListener {

    private final LogisticPayActivity activity;

    LogisticStationListener(LogisticPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (activity.stationDialog != null) {
            activity.stationDialog.dismiss();
        }
    }

    @Override
    public void onSelected(LogisticStationInfo info) {
        // selectedStationViewId decides which field gets the station. Any other id leaves both
        // codes unchanged, but the submit state is still updated and the dialog is still closed.
        switch (activity.selectedStationViewId) {
            case R.id.s_start_tv:
                // equals is called on the opposite field's code, so that code must be non-null
                // here. A station equal to the opposite end is refused with a toast and not
                // stored.
                if (activity.endStationCode.equals(info.stationCode)) {
                    activity.toast("始发站与终点站不能相同！");
                } else {
                    activity.startStationCode = info.stationCode;
                    activity.startStationTv.setText(info.stationName + "  " + info.stationCode);
                }
                break;
            case R.id.s_end_tv:
                if (activity.startStationCode.equals(info.stationCode)) {
                    activity.toast("始发站与终点站不能相同！");
                } else {
                    activity.endStationCode = info.stationCode;
                    activity.endStationTv.setText(info.stationName + "  " + info.stationCode);
                }
                break;
        }
        // Runs on every path, including a refused pick, before onCancel closes the chooser.
        activity.updateSubmitState();
        onCancel();
    }

}
