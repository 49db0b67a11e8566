/*
 * Handler callback that fills the news detail screen after NewsInfoCallback has stored the parsed
 * news and sent message 0. Other message codes are ignored, yet every message is reported as
 * handled.
 */
package com.lantatia.emulian.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lantatia.emulian.utils.DateUtils;

class NewsInfoHandlerCallback implements Handler.Callback {
    final NewsInfoActivity activity;

    NewsInfoHandlerCallback(NewsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            // 加载
            activity.titleView.setText(activity.news.title);
            // addtime is scaled by 1000 in long arithmetic before formatting, so 1700000000
            // becomes 1700000000000 without int overflow.
            activity.dateView.setText(DateUtils.format(activity.news.addtime * 1000L, "yyyy年MM月dd日"));
            activity.readView.setText(activity.news.hits + "");
            activity.commentView.setText(activity.news.hits + "");
            activity.webView.loadDataWithBaseURL(null, activity.news.content, "text/html", "UTF-8", null);
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.loadingView.hide();
        }
        return true;
    }
}
