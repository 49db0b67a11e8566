/*
 * Shows one news item with its title, date, read count, comment count and web content. loadNews
 * runs at start and again from the retry view, and the views are filled through mHandler on the
 * main thread. Tapping the comment count opens NewsCommentListActivity for the same id.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.NewsApi;
import com.lantatia.emulian.bean.News;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.view.LoadingView;

/**
 * 资讯详情。NewsInfoCallback stores the news and sends message 0, which NewsInfoHandlerCallback
 * shows. The comment count opens the comments of the news.
 */
public class NewsInfoActivity extends BaseActivity {

    private static final String NEWS_ID_KEY = "key_news_id";

    private int newsId;
    News news;
    LoadingView loadingView;
    View contentLayout;
    TextView titleView;
    TextView dateView;
    TextView readView;
    TextView commentView;
    WebView webView;
    /**
     * The Handler is created with the activity, so it uses the main thread's looper, and
     * NewsInfoHandlerCallback handles its messages.
     */
    final Handler mHandler = new Handler(new NewsInfoHandlerCallback(this));

    public static void start(Context context, int newsId) {
        Intent intent = new Intent(context, NewsInfoActivity.class);
        intent.putExtra(NEWS_ID_KEY, newsId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_news_info);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        contentLayout = findViewById(R.id.content_layout);
        titleView = (TextView) findViewById(R.id.title_tv);
        dateView = (TextView) findViewById(R.id.date_tv);
        readView = (TextView) findViewById(R.id.read_tv);
        commentView = (TextView) findViewById(R.id.comment_tv);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.news_info_title);
        loadingView.setRetryListener(new NewsInfoClickListener(this));
        commentView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0.
        newsId = getIntent().getIntExtra(NEWS_ID_KEY, 0);
        loadNews();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.comment_tv) {
            NewsCommentListActivity.start(mContext, newsId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending message 0 is dropped here so nothing fills the views of a destroyed activity.
        mHandler.removeMessages(0);
    }

    void loadNews() {
        loadingView.loading();
        NewsApi.getNewsDetail(this, newsId, new NewsInfoCallback(this));
    }
}
