/*
 * On each click, reruns the activity's search with its current recommendInfo, passing true through
 * to search unchanged.
 */
package com.lantatia.emulian.activity;

import android.view.View;

final class BOInfoSearchButtonClickListener implements View.OnClickListener {
    final BOInfoSearchActivity activity;

    BOInfoSearchButtonClickListener(BOInfoSearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.search(activity.recommendInfo, true);
    }
}
