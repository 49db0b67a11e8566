package com.lantatia.emulian.core;

import android.view.View;

/**
 * The toolbar's up arrow acts as the back key, so a screen with a parent goes up to it.
 */
class NavigateUpClickListener implements View.OnClickListener {
    final BaseActivity activity;

    NavigateUpClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
