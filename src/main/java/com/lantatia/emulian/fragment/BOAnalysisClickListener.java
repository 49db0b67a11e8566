/*
 * Click handler that asks the owning fragment to reload all of its data, passing true, whereas the
 * pull-to-refresh listener passes false.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class BOAnalysisClickListener implements View.OnClickListener {

    BOAnalysisClickListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    final BOAnalysisFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.reloadAll(true);
    }
}
