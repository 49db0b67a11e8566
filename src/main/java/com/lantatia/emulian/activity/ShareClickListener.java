/*
 * A click on the share menu item shares the screen's stored shareInfo. The second argument is true
 * when its shareMedia is null or empty.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * h5分享按钮事件处理
 */
class ShareClickListener implements View.OnClickListener {
    final BaseWebViewActivity activity;

    ShareClickListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share(activity.shareInfo, TextUtils.isEmpty(activity.shareInfo.shareMedia));
    }
}
