/*
 * Lists the comments of one news item with pull-to-refresh and load-more, using pages of 12.
 * initData starts with loadComments(true). loadComments resets page on a refresh and passes the
 * refresh flag to NewsCommentLoadCallback, which handles each reply. A comment returned by
 * NewsCommentActivity is inserted at the top without reloading the list.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.NewsCommentAdapter;
import com.lantatia.emulian.api.NewsApi;
import com.lantatia.emulian.bean.NewsComment;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯评论列表。"写评论" opens NewsCommentActivity, and the comment it hands back is put at the
 * top of the list.
 */
public class NewsCommentListActivity extends BaseActivity {

    private static final String NEWS_ID_KEY = "key_news_id";
    /**
     * This request code marks the write-comment screen and is checked in onActivityResult.
     */
    private static final int REQUEST_COMMENT = 1;

    private int newsId;
    PullToRefreshListView listView;
    LoadingView loadingView;
    /**
     * This list object is shared with the adapter, so it is changed in place and never replaced.
     */
    final List<NewsComment> comments = new ArrayList<>();
    NewsCommentAdapter adapter;
    /**
     * 0-based page_index of the next request; NewsCommentLoadCallback moves it on after a full
     * page.
     */
    int page;

    public static void start(Context context, int newsId) {
        Intent intent = new Intent(context, NewsCommentListActivity.class);
        intent.putExtra(NEWS_ID_KEY, newsId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_news_comment_list);
    }

    @Override
    protected void findViews() {
        listView = (PullToRefreshListView) findViewById(R.id.refresh_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.news_comment_list_title);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setKeepHeaderLayout(true);
        listView.setOnRefreshListener(new NewsCommentRefreshListener(this));
        listView.setOnLoadMoreListener(new NewsCommentLoadMoreListener(this));
        adapter = new NewsCommentAdapter(mContext, comments);
        listView.setAdapter(adapter);
        loadingView.setRetryListener(new NewsCommentRefreshClickListener(this));
        findViewById(R.id.comment_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        newsId = getIntent().getIntExtra(NEWS_ID_KEY, 0);
        loadComments(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.comment_btn) {
            NewsCommentActivity.startForResult(this, newsId, REQUEST_COMMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with data is used. The comment goes to index 0 so it shows
        // first, and the loading view is hidden in case the list was empty before.
        if (requestCode == REQUEST_COMMENT && resultCode == Activity.RESULT_OK && data != null) {
            comments.add(0, (NewsComment) data.getSerializableExtra("NewsComment"));
            adapter.notifyDataSetChanged();
            loadingView.hide();
        }
    }

    /**
     * refresh loads the first page again and replaces the list; otherwise the next page is added.
     */
    void loadComments(boolean refresh) {
        if (refresh) {
            // A refresh restarts at page index 0; otherwise the current page value is sent.
            page = 0;
        }
        // The full loading view shows only while nothing is listed, so refreshing a filled list
        // keeps its rows on screen.
        if (comments.size() == 0) {
            loadingView.loading();
        }
        NewsApi.getNewsComments(this, newsId, page, 12, new NewsCommentLoadCallback(this, refresh));
    }
}
