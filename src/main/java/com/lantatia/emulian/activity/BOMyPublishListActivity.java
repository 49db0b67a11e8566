/*
 * Lists the signed-in user's own posts, 12 per page, with a keyword filter taken from the search
 * box. reload fetches the user's info and the first page; loadPublishes sends pageIndex, the user
 * id and keyword to searchInfoByUser and passes its reset flag on to BOMyPublishListCallback. The
 * publishes list is shared by reference with the adapter, so changes made here must be followed by
 * notifying wrapperAdapter. BOActionEvent messages, delivered on the main thread, keep the list in
 * sync: a deleted post is removed in place, an edited one is fetched again and an added one
 * triggers a full reload. loadCategories and showCategoryPicker fetch categories and offer them in
 * a dialog.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BOListAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BOCategoryInfo;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.KeyboardUtils;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;
import com.lantatia.emulian.view.pulltorefresh.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的大宗币发布
 */
public class BOMyPublishListActivity extends BaseActivity implements OnItemClickListener {

    EditText searchEdit;
    ImageView clearButton;
    private TextView searchButton;

    PullToRefreshRecyclerNewView refreshView;
    RecyclerView recyclerView;
    HeaderAndFooterWrapper wrapperAdapter;
    LoadingView loadingView;

    List<BOInfo> publishes;
    /**
     * isRequesting is set before each page request; pageIndex is 1-based and reset to 1 by a
     * resetting load.
     */
    boolean isRefreshing;
    boolean isRequesting;
    int pageIndex;
    /**
     * Null until the first search click, after which it holds the box text as typed, which may be
     * empty.
     */
    private String keyword;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BOMyPublishListActivity.class));
    }

    @Override
    public void onItemClick(View view, int position) {
            // position is used directly as an index into publishes; 1002 is the request code
            // passed to the detail page.
            BOSourceDetailActivity.start(this, publishes.get(position).form_id,
                    publishes.get(position).form_collection,1002);

    }

    /*=================================== override lifecycle methods ===================================*/
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_my_publish_list);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        searchEdit = findViewById(R.id.bo_toolbar_edt);
        clearButton = findViewById(R.id.bo_toolbar_edit_clear_btn);
        searchButton = findViewById(R.id.search_btn);
        refreshView = findViewById(R.id.bo_my_publish_refresh_view);
        loadingView = findViewById(R.id.loading_view);

        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initRecyclerView();
        reload();
    }

    @Override
    protected void initViews() {
        loadingView.setNoDataActionListener(new BOMyPublishNoDataListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bo_toolbar_edit_clear_btn:
                searchEdit.setText(null);
                KeyboardUtils.hideKeyboard(searchEdit);
                break;
            case R.id.search_btn:
                // The keyword is read only here, so typing without pressing search does not change
                // later page loads.
                this.keyword = searchEdit.getText().toString();
                // Emptying the list first makes loadPublishes show the full loading view; the adapter
                // is told, or the next layout recycles rows that are gone.
                if (ListUtils.isNotEmpty(publishes)) {
                    publishes.clear();
                    wrapperAdapter.notifyDataSetChanged();
                }
                KeyboardUtils.hideKeyboard(searchEdit);
                loadPublishes(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BOActionEvent event) {
        // A post is matched by form_id followed by form_collection, compared as a single string
        // with the event's change id.
        if (event.getMsg().equals("delete")) {
            for (BOInfo publish : publishes) {
                if ((publish.form_id + publish.form_collection).equals(event.getChangeId())) {
                    // The index is taken before removal, and the loop stops right after removing,
                    // so the list is never changed while iteration goes on.
                    int index = publishes.indexOf(publish);
                    publishes.remove(publish);
                    // Shifted by the wrapper's headers: with one header, the third post (index 2)
                    // is adapter position 3.
                    wrapperAdapter.notifyItemRemoved(index + wrapperAdapter.getHeadersCount());
                    if (ListUtils.isEmpty(publishes)) {
                        loadingView.setNoDataWithBtn(EmptyViewType.BO_MY_PUBLISH);
                    }
                    break;
                }
            }
        } else if (event.getMsg().equals("edit")) {
            // Fetches the edited post's detail for the current user; the callback receives the
            // event to find the row it replaces.
            BusinessApi.getInfoDetail(mContext,event.getChangeFormId(),event.getChangeCollectionId(),MainApplication.getCurrentUser().userid,
                    new BOMyPublishUpdateCallback(this,event));
        } else if (event.getMsg().equals("add")) {
            reload();
        }
    }

    /*============================= private functions =============================*/

    // 初始化recyclerview
    private void initRecyclerView() {
        refreshView.setKeepHeaderLayout(true); // 悬停上拉刷新栏
        publishes = new ArrayList<>();
        BOListAdapter adapter = new BOListAdapter(mContext, publishes);
        adapter.setOnItemClickListener(this);
        recyclerView = refreshView.getRefreshableView();
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        refreshView.setAdapter(wrapperAdapter);

        // 刷新监听
        refreshView.setOnRefreshListener(new PublishListRefreshListener(this));
        recyclerView.addOnScrollListener(new BOMyPublishListScrollListener(this));

        // Retry on the refresh view's footer and on the full-page loading view are handled
        // separately.
        refreshView.getLoadingView().setRetryListener(new BOMyPublishListClickListener(this));
        loadingView.setRetryListener(new BOMyPublishRefreshClickListener(this));
    }

    // 分类选择
    final void loadCategories() {
        // Shows a waiting message, then requests home info for the category list.
        waitingSomething(getString(R.string.working));
        BusinessApi.getHomeInfo(mContext, new MyPublishListCallback2(this));
    }

    private void reload() {
        // The title carries the number of posts, fetched again with every full reload.
        loadUserStatus();
        loadPublishes(true);
    }

    private void loadUserStatus() {
        BusinessApi.getUserInfo(this, AppPrefs.getUser().userid, new MyPublishListCallback(this));
    }

    /**
     * reset true restarts at page 1, false keeps the current pageIndex; the full loading view is
     * shown only while the list is empty, so paging keeps rows on screen.
     */
    void loadPublishes(boolean reset) {
        isRequesting = true;
        if (reset) pageIndex = 1;
        if (ListUtils.isEmpty(publishes)) loadingView.loading();

        BusinessApi.searchInfoByUser(this, pageIndex, 12, AppPrefs.getUser().userid,
                keyword, new BOMyPublishListCallback(this, reset));
    }

    void showCategoryPicker(List<BOCategoryInfo> mCategories) {
        // Null or empty input shows no dialog.
        if (ListUtils.isEmpty(mCategories)) return;
        // 去除全部
        List<BOCategoryInfo> categories = new ArrayList<>();
        for (BOCategoryInfo categoryInfo : mCategories) {
            // The literal comes first, so a null name is kept instead of throwing; the input list
            // itself is left unchanged.
            if (!"全部".equals(categoryInfo.name)) {
                categories.add(categoryInfo);
            }
        }
        DialogHelper.showCategoryDialog(mContext, categories, new BOMyPublishTypeSelectListener(this));
    }
}
