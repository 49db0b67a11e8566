/*
 * When the popup window closes, clears the selected state of the analysis-time item in the
 * fragment's top menu view, so the menu no longer shows it as chosen.
 */
package com.lantatia.emulian.fragment;

import android.widget.PopupWindow;

class BOAnalysisDismissListener implements PopupWindow.OnDismissListener {

    BOAnalysisDismissListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    final BOAnalysisFragment fragment;

    @Override
    public void onDismiss() {
        fragment.topMenuView.disSelectedBOAnalysisTime();
    }
}
