/*
 * Opens the news detail screen for the notice on the right half of a home notice page. It passes
 * the notice's itemid and starts the screen from the pager adapter's context.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.NewsInfoActivity;
import com.lantatia.emulian.bean.News;

class HomeNoticeRightClickListener implements View.OnClickListener {

    final HomeNoticePagerAdapter adapter;
    final News news;

    HomeNoticeRightClickListener(HomeNoticePagerAdapter adapter, News news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View view) {
        NewsInfoActivity.start(adapter.context, news.itemid);
    }
}
