/*
 * Applies a time-range choice from the analysis popup. It updates the fragment's menu label and
 * stored range, redraws the chart from the current analysis data, and closes the popup.
 */
package com.lantatia.emulian.fragment;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOAnalysisTimeInfo;
import com.lantatia.emulian.view.bo.BOAnalysisTimeListView;

class BOAnalysisTimeSelectListener implements BOAnalysisTimeListView.OnSelectListener {
    final BOAnalysisFragment fragment;

    BOAnalysisTimeSelectListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(BOAnalysisTimeInfo select) {
        if (select != null) {
            fragment.showLoading(fragment.activity.getString(R.string.working));
            fragment.topMenuView.setText(select.name);
            // timeInfo is stored before updateChart runs, so any read of it during that call sees
            // the new range.
            fragment.timeInfo = select;
            fragment.updateChart(fragment.analysisInfo);
        }
        // This runs even for a null selection, so the popup closes whether or not a range was
        // chosen.
        fragment.dismissPopup();
    }
}
