/*
 * Forwards every click on the views it is attached to into a full reload of its
 * BOAnalysisFragment, always passing true.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class BOAnalysisRetryListener implements View.OnClickListener {
    final BOAnalysisFragment fragment;

    BOAnalysisRetryListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.reloadAll(true);
    }
}
