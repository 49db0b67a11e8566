/*
 * Opens the logistic help URL from AppConstants in BaseWebViewActivity with the
 * LogisticRecordAdapter's context; it holds no row data, so the same behavior applies wherever it
 * is attached.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.core.AppConstants;

class WebViewClickListener implements View.OnClickListener {
    final LogisticRecordAdapter owner;

    WebViewClickListener(LogisticRecordAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BaseWebViewActivity.openUrl(owner.context, AppConstants.logisticHelpUrl);
    }
}
