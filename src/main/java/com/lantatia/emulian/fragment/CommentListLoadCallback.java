/*
 * Applies one page of comments to CommentListFragment. It ends the refresh and load-more states,
 * merges the page into the shared comments list, and updates the footer, the page index and the
 * empty or error view.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;

/**
 * 用户评论列表请求回调
 */
class CommentListLoadCallback implements HttpRequests.Callback {
    final CommentListFragment owner;
    /**
     * True for a fresh load, which replaces the list. False appends the page for load-more.
     */
    final boolean clearFirst;

    CommentListLoadCallback(CommentListFragment owner, boolean clearFirst) {
        this.owner = owner;
        this.clearFirst = clearFirst;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        // 将refresh和load状态恢复
        owner.refreshView.onRefreshComplete();
        owner.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);
        // 解析数据
        List newComments = new com.google.gson.Gson().fromJson(s, new
                CommentResponseHandler(this).getType());
        // 更新列表
        if (clearFirst) owner.comments.clear();
        owner.comments.addAll(newComments);
        if (owner.commentAdapter != null) owner.commentAdapter.notifyDataSetChanged();
        // 处理footer状态
        if (newComments.size() < 12) owner.refreshView.hideFooter();
        else {
            // A page of 12 or more may have more after it, so mIndex advances for the next request
            // and the footer stays. For example, 12 items bump mIndex, while 5 items hide the
            // footer and leave mIndex as it is.
            ++owner.mIndex;
            owner.refreshView.showFooter();
        }
        // 更新提示view
        if (owner.comments.size() == 0) owner.loadingView.noData(EmptyViewType.EMPTY);
        else owner.loadingView.hide();
    }

    @Override
    public void onFail(String msg) {
        // 将refresh和load状态恢复
        owner.refreshView.onRefreshComplete();
        // On failure, comments already loaded stay on screen. The network-error view appears only
        // when the list is empty.
        owner.refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);
        // 显示错误信息
        owner.showError(msg);
        // 列表为空时显示网络错误
        if (owner.comments.size() == 0) owner.loadingView.netErr();
    }
}
