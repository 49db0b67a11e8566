/*
 * Pull-to-refresh listener for the publish list; every pull calls loadPublishes(true) on the
 * BOMyPublishListActivity given at construction.
 */
package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class PublishListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final BOMyPublishListActivity activity;

    PublishListRefreshListener(BOMyPublishListActivity bOMyPublishListActivity) {
        this.activity = bOMyPublishListActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> view) {
        activity.loadPublishes(true);
    }
}
