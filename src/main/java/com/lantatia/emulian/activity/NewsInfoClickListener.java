/*
 * Click handler that makes the news detail activity request the article again by calling loadNews.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class NewsInfoClickListener implements View.OnClickListener {
    final NewsInfoActivity activity;

    NewsInfoClickListener(NewsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNews();
    }
}
