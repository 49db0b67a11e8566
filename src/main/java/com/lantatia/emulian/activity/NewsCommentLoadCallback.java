/*
 * Applies one page of comments to the activity. It parses them with a new Gson instance, merges
 * them into the shared comments list and advances page. It toggles the list footer from the page
 * size, then shows the empty view or hides loading.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.NewsComment;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;

/**
 * 加载评论数据请求回调
 */
class NewsCommentLoadCallback implements HttpRequests.Callback {
    final NewsCommentListActivity activity;
    final boolean append;

    NewsCommentLoadCallback(NewsCommentListActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onFail(String errmsg) {
        activity.listView.onRefreshComplete();
        activity.listView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);
        activity.toast(errmsg);
        // Every error ends the refresh and shows a toast, but the error view replaces the screen
        // only when no comments are shown yet.
        if (activity.comments.size() == 0) {
            activity.loadingView.netErr();
        }
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        activity.listView.onRefreshComplete();
        activity.listView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);
        List<NewsComment> comments = new com.google.gson.Gson().fromJson(res, new NewsCommentListType(this).getType());

        if (append) {
            activity.comments.clear();
        }
        activity.comments.addAll(comments);
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }

        // A page under 12, such as 5, hides the footer. A full page of 12 increments page and
        // shows the footer for loading more.
        if (comments.size() < 12) {
            activity.listView.hideFooter();
        } else {
            activity.page++;
            activity.listView.showFooter();
        }

        if (activity.comments.size() == 0) {
            activity.loadingView.noData(EmptyViewType.EMPTY);
        } else {
            activity.loadingView.hide();
        }
    }
}
