/*
 * Load-more handler for the news comments. It calls loadComments(false), while both refresh
 * handlers pass true.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

class NewsCommentLoadMoreListener implements PullToRefreshListView.OnMoreListener {
  final NewsCommentListActivity activity;

  NewsCommentLoadMoreListener(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMoreListener() {
    this.activity.loadComments(false);
  }
}
