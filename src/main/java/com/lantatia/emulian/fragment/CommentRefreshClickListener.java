/*
 * Click handler that reloads comments by calling loadComments(true), the same call the
 * pull-to-refresh listener makes.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class CommentRefreshClickListener implements View.OnClickListener {
    final CommentListFragment fragment;

    CommentRefreshClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadComments(true);
    }
}
