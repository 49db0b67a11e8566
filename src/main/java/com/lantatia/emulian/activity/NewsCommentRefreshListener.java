/*
 * Pull-to-refresh handler for the news comments. A pull calls loadComments(true), the same reload
 * as the refresh click, while load-more passes false.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;
import com.lantatia.emulian.view.pulltorefresh.internal.CustomListView;

class NewsCommentRefreshListener implements PullToRefreshBase.OnRefreshListener<CustomListView> {
  final NewsCommentListActivity activity;

  NewsCommentRefreshListener(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<CustomListView> refreshView) {
    this.activity.loadComments(true);
  }
}
