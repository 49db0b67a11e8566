/*
 * Lists a product's comments for one rating tab, with pull-to-refresh and load-more paging.
 * onCreateView reads the product id and tab index from the arguments and maps the tab to a rating
 * filter. setupList then binds a shared comments list to the adapter. loadComments requests one
 * page through ProductApi2 and passes the result to a callback that knows whether this was a
 * refresh, while addComment lets callers prepend a new comment locally.
 */
package com.lantatia.emulian.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.CommentListAdapter;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.bean.Comment;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表，用作在评价选项卡中展示
 */
public class CommentListFragment extends BaseFragment {

    private static final String TAG = "CommentListFragment";

    /**
     * Read from the arguments under SPInfo.ID_PRODUCT; the arguments must be set, or onCreateView
     * throws.
     */
    private int productId;
    List<Comment> comments;
    private String tabType;
    /**
     * Page index sent with each request; a refresh resets it to 1.
     */
    int mIndex;
    CommentListAdapter commentAdapter;

    PullToRefreshListView refreshView;
    private ListView listView;
    LoadingView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_base_refresh_load_list, container, false);
        productId = getArguments().getInt(SPInfo.ID_PRODUCT);

        // Tab ids 0 to 3 choose all, good, medium and bad ratings; any other id falls back to all.
        switch (getArguments().getInt("tab_id")) {
            case 0:
                tabType = ProductApi2.ratingAll;
                break;
            case 1:
                tabType = ProductApi2.ratingGood;
                break;
            case 2:
                tabType = ProductApi2.ratingMedium;
                break;
            case 3:
                tabType = ProductApi2.ratingBad;
                break;
            default:
                tabType = ProductApi2.ratingAll;
                break;
        }
        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
        refreshView = (PullToRefreshListView) rootView.findViewById(R.id.refresh_view);
        listView = (ListView) rootView.findViewById(R.id.listView);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
    }

    @Override
    protected void loadData() {
        loadComments(true);
    }

    @Override
    protected void initListeners() {
        setupList();

        loadingView.setRetryListener(new CommentRefreshClickListener(this));
    }

    private void setupList() {
        refreshView.setScrollingWhileRefreshingEnabled(true);
        refreshView.setKeepHeaderLayout(true);
        // 显示加载更多
        refreshView.showFooter();
        // Pulling down and reaching the end both delegate back to this fragment through the
        // listener classes.
        refreshView.setOnRefreshListener(new CommentRefreshListener(this));

        refreshView.setOnLoadMoreListener(new CommentLoadMoreListener(this));

        // Replaces the listView found in initViews with the list the refresh view actually
        // scrolls, and that list is the one styled below.
        listView = refreshView.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        listView.setDividerHeight(1);

        // The adapter keeps this list instance, so loads and addComment change it in place.
        comments = new ArrayList<>();
        commentAdapter = new CommentListAdapter(mContext, comments);
        refreshView.setAdapter(commentAdapter);
    }

    /**
     * 将评论插入到列表顶部
     */
    public void addComment(Comment comment) {
        // Before setupList has run, the list is null and the comment is dropped.
        if (comments != null) {
            comments.add(0, comment);
            commentAdapter.notifyDataSetChanged();
            // Hides the empty or loading state, since the list now has at least one entry.
            loadingView.hide();
        }
    }

    void loadComments(boolean refresh) {
        if (refresh) {
            mIndex = 1;
        }

        // Shows the full loading view only when nothing is listed, so paging over existing
        // comments does not cover the list.
        if (comments.size() == 0) {
            loadingView.loading();
        }

        // Requests page mIndex, 12 comments per page, for the current user; getCurrentUser must
        // return a user here.
        ProductApi2.getProductComments(mContext, tabType, productId, MainApplication.getCurrentUser().userid, mIndex, 12, new CommentListLoadCallback(this, refresh));
    }

}
