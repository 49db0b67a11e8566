/*
 * Bridges the list's load-more event to CommentListFragment.loadComments(false), unlike the
 * refresh listeners, which pass true.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

/**
 * 加载更多评论
 */
class CommentLoadMoreListener implements PullToRefreshListView.OnMoreListener {
    final CommentListFragment fragment;

    CommentLoadMoreListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreListener() {
        fragment.loadComments(false);
    }
}
