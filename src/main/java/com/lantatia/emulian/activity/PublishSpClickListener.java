/*
 * Click listener that passes every click to PublishSPActivity.confirmQuit, whichever view was
 * clicked.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PublishSpClickListener implements View.OnClickListener {
    final PublishSPActivity activity;

    PublishSpClickListener(PublishSPActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(View v) {
        activity.confirmQuit();
    }
}
