/*
 * A click handler whose only action is to close the popup held by the analysis fragment it was
 * given.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class BOAnalysisRefreshClickListener implements View.OnClickListener {
    final BOAnalysisFragment fragment;

    BOAnalysisRefreshClickListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissPopup();
    }
}
