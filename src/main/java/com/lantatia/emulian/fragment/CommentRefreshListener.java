/*
 * Pull-to-refresh handler for the comment list; each pull calls loadComments(true), matching the
 * refresh button, while the load-more listener passes false. The refresh view argument is not
 * used.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;
import com.lantatia.emulian.view.pulltorefresh.internal.CustomListView;

/**
 * 刷新评论列表
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<CustomListView> {
    final CommentListFragment fragment;

    CommentRefreshListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<CustomListView> refreshView) {
        fragment.loadComments(true);
    }
}
