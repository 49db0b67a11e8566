/*
 * Runs a two-state search screen: before a query it shows saved history and recommended terms, and
 * after one it shows a paged, pull-to-refresh result list. A typed query goes through onClick,
 * which empties the list, switches to the result state, calls search and stores the term in
 * history. search records the query, page and flags in fields and hands the request to BusinessApi
 * with a callback object built around this activity. infoList, historyList and their adapters are
 * package-private so the helper listener and callback classes can reach them. EventBus delete and
 * edit events keep the shown results in step with changes made elsewhere.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BOListAdapter;
import com.lantatia.emulian.adapter.SearchHistoryListAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.bean.BORecommendSearchInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.utils.KeyboardUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollGridView;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;
import com.lantatia.emulian.view.pulltorefresh.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: B2B单条搜索
 */
public class BOInfoSearchActivity extends BaseActivity implements OnItemClickListener {
    private AppBarLayout appBar;
    private View toolbarShadow;
    EditText searchEdit;
    private TextView searchBtn;
    private ScrollView searchTabLayout;
    LinearLayout historyLayout;
    private TextView historyClearBtn;
    private NoScrollGridView historyGrid;
    LinearLayout recommendLayout;
    NoScrollGridView recommendGrid;

    LoadingView loadingView;
    PullToRefreshRecyclerNewView infoRefreshView;
    private RecyclerView infoRecyclerView;
    HeaderAndFooterWrapper infoWrapper;

    List<String> historyList;
    SearchHistoryListAdapter historyAdapter;
    List<BOInfo> infoList;
    /**
     * Page to request next; search resets it to 1 on a refresh and otherwise sends it unchanged.
     */
    int pageNo;
    /**
     * Query of the latest search call, kept in a field the other classes of this package can read.
     */
    BORecommendSearchInfo recommendInfo;
    /**
     * Sent with every search request; onClick sets it to "handwrite" for typed queries.
     */
    String searchSource;
    boolean isRefreshing;
    /**
     * Set to true by search and never cleared in this class.
     */
    boolean hasSearched;


    public static void start(Context context) {
        Intent intent = new Intent(context, BOInfoSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_info_search);
        // Registration lets onEvent receive the delete and edit notices for listed results.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        searchEdit = findViewById(R.id.bo_toolbar_edt);
        searchBtn = findViewById(R.id.search_btn);
        toolbarShadow = findViewById(R.id.toolbar_shadow);
        searchTabLayout = findViewById(R.id.search_tab_info_layout);
        historyLayout = findViewById(R.id.bo_search_history_layout);
        historyClearBtn = findViewById(R.id.bo_search_history_clear_btn);
        historyGrid = findViewById(R.id.bo_search_history_gv);
        recommendLayout = findViewById(R.id.bo_search_recommend_layout);
        recommendGrid = findViewById(R.id.bo_search_recommend_gv);
        infoRefreshView = findViewById(R.id.bo_search_info_refresh_view);
        loadingView = findViewById(R.id.loading_view);

        // Both buttons route to onClick below, which switches on the view id.
        historyClearBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initHistory needs historyGrid from findViews, and initInfoList creates infoList, which
        // onClick and onEvent use.
        initHistory();
        loadRecommend();
        initInfoList();
    }

    @Override
    protected void initViews() {
        // Typing is handled by SearchTextWatcher3, and the screen starts in the history and
        // recommend state with the result list and loading view hidden.
        searchEdit.addTextChangedListener(new SearchTextWatcher3(this));
        showResult(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                String target = searchEdit.getText().toString();
                // When StringUtils.isEmpty rejects the text, only a hint toast is shown and no
                // request is made.
                if (!StringUtils.isEmpty(target)) {
                    searchSource = "handwrite";
                    // Cleared before search() so it sees an empty list and shows the full-screen
                    // loading view for a new query. The adapter is told, or the next layout
                    // recycles rows that are gone.
                    infoList.clear();
                    infoWrapper.notifyDataSetChanged();
                    showResult(true);
                    // Typed text is always searched as "infoTitle" and restarts from page 1; the
                    // term goes into history after the request is sent.
                    search(new BORecommendSearchInfo(target, "infoTitle"), true);
                    saveHistory(target);
                } else {
                    toast(getString(R.string.bo_search_no_input_hint));
                }
                break;
            case R.id.bo_search_history_clear_btn:
                // History is cleared only if the user confirms; BOInfoSearchClearListener does
                // that work.
                DialogHelper.showConfirmDialog(this, "", getString(R.string.bo_search_history_clear_tip),
                        getString(R.string.confirm), getString(R.string.cancel), new BOInfoSearchClearListener(this));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BOActionEvent event) {
        // Only the messages "delete" and "edit" are acted on; any other message is ignored.
        if (event.getMsg().equals("delete")) {
            for (BOInfo boInfo : infoList) {
                // A result matches when form_id and form_collection joined as one string equal the
                // change id, e.g. "12" + "abc" gives "12abc".
                if ((boInfo.form_id + boInfo.form_collection).equals(event.getChangeId())) {
                    // indexOf is read before removal, and the loop breaks right after remove
                    // because changing the list inside the for-each would make the next iteration
                    // throw ConcurrentModificationException.
                    int index = infoList.indexOf(boInfo);
                    infoList.remove(boInfo);
                    // Wrapper positions count header rows first, so with 1 header and index 3 the
                    // removed row is position 4.
                    infoWrapper.notifyItemRemoved(infoWrapper.getHeadersCount() + index);
                    break;
                }
            }
        } else if (event.getMsg().equals("edit")) {
            // An edit refetches that one item's detail for the current user; BOInfoUpdateCallback
            // receives both the activity and the event.
            BusinessApi.getInfoDetail(mContext, event.getChangeFormId(), event.getChangeCollectionId(), MainApplication.getCurrentUser().userid, new BOInfoUpdateCallback(this, event));
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position is used directly as an infoList index, so it has to be the inner adapter's
        // position, not a wrapper position that counts headers.
        BOSourceDetailActivity.start(this, infoList.get(position).form_id, infoList.get(position).form_collection, 1004);
    }

    private void initHistory() {
        // 搜索历史
        historyList = new ArrayList<>();
        historyAdapter = new SearchHistoryListAdapter(this, historyList);
        historyGrid.setAdapter(historyAdapter);
        // With no saved history the whole history section is hidden; saveHistory shows it again
        // when the first new term arrives.
        if (ListUtils.isNotEmpty(AppPrefs.getSearchBoHistory())){
            historyList.addAll(AppPrefs.getSearchBoHistory());
            historyAdapter.notifyDataSetChanged();
        }else{
            historyLayout.setVisibility(View.GONE);
        }
        // A tap on a history entry is handled by BOInfoSearchRecommendClickListener.
        historyGrid.setOnItemClickListener(new BOInfoSearchRecommendClickListener(this));
    }

    private void initInfoList() {
        infoRefreshView.setKeepHeaderLayout(true);
        infoList = new ArrayList<>();
        // The adapter keeps this same list object, so changes to infoList appear after a notify
        // call on infoWrapper.
        BOListAdapter adapter = new BOListAdapter(mContext, infoList);
        adapter.setOnItemClickListener(this);
        infoRecyclerView = infoRefreshView.getRefreshableView();

        // The wrapper lets header and footer rows sit around the results; notifications go to the
        // wrapper, not to the inner adapter.
        infoWrapper = new HeaderAndFooterWrapper(adapter);

        infoRefreshView.setAdapter(infoWrapper);
        infoRefreshView.setOnRefreshListener(new SearchRefreshListener(this));
        // 滚动监听
        infoRecyclerView.addOnScrollListener(new SearchScrollListener(this));
        // Both loading views retry the current search: the screen-level loadingView shows the
        // error of an empty result list, the refresh view's own one that of a later page.
        infoRefreshView.getLoadingView().setRetryListener(new BOInfoSearchRefreshClickListener(this));
        loadingView.setRetryListener(new BOInfoSearchButtonClickListener(this));
    }

    private void loadRecommend() {
        // Covers the screen while the search bar configuration is fetched; BOInfoSearchCallback
        // receives the result.
        loadingView.loading();
        BusinessApi.getSearchBarConfig(this, new BOInfoSearchCallback(this));
    }

    final void saveHistory(String search) {
        // Duplicates are skipped, so repeating a query leaves the list and the stored prefs
        // unchanged; a new term is appended at the end and the whole list is written to AppPrefs.
        if (!historyList.contains(search)) {
            historyList.add(search);
            AppPrefs.setSearchBoHistory(historyList);
            historyAdapter.notifyDataSetChanged();
            // Undoes the GONE that initHistory sets when history starts empty.
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    final void search(BORecommendSearchInfo info, boolean isRefresh) {
        // Closes the soft keyboard before every request, typed or not.
        KeyboardUtils.hideKeyboard(this);
        recommendInfo = info;
        hasSearched = true;
        // A refresh restarts at page 1; otherwise pageNo is sent as it stands.
        if (isRefresh) pageNo = 1;
        // The full-screen loading view appears only when nothing is listed yet, so later pages
        // load without covering existing rows.
        if (ListUtils.isEmpty(infoList)) loadingView.loading();
        // Asks for 12 results per page; BOInfoSearchLoadCallback is told whether this call was a
        // refresh.
        BusinessApi.searchRecommend(this, pageNo, 12, info, searchSource, new BOInfoSearchLoadCallback(this, isRefresh));
    }

    void showResult(boolean isResult) {
        if (isResult) {
            searchTabLayout.setVisibility(View.GONE);
            infoRefreshView.setVisibility(View.VISIBLE);
        } else {
            searchTabLayout.setVisibility(View.VISIBLE);
            infoRefreshView.setVisibility(View.GONE);
            // Leaving the results also hides the screen-level loading view so it does not sit over
            // the history tabs.
            loadingView.setVisibility(View.GONE);
        }
    }
}
