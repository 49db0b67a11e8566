/*
 * A click on the URL menu item passes the screen's stored urlInfo to handleUrlInfo, the same
 * handling that a direct open receives.
 */
package com.lantatia.emulian.activity;

import android.view.View;

/**
 * h5按钮跳转到新页面处理
 */
class UrlMenuClickListener implements View.OnClickListener {
    final BaseWebViewActivity activity;

    UrlMenuClickListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleUrlInfo(activity.urlInfo);
    }
}
