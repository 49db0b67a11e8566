/*
 * Click handler that reloads the news comments with loadComments(true), the same call the
 * pull-to-refresh listener makes.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class NewsCommentRefreshClickListener implements View.OnClickListener {
  final NewsCommentListActivity activity;

  NewsCommentRefreshClickListener(NewsCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.loadComments(true);
  }
}
