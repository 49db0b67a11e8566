/*
 * Click listener that forwards every click on its view to CertImageViewActivity.loadCertImages, so
 * the same load can be triggered again from the UI.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class CertImageClickListener implements View.OnClickListener {
    final CertImageViewActivity activity;

    CertImageClickListener(CertImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadCertImages();
    }
}
