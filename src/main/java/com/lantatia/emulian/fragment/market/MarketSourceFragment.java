/*
 * Pull-to-refresh list of goods offers with category, sort, filter, subscribe and self-support
 * controls. A load runs in three steps. First, loadData sends the page request through
 * GoodsListCallback. Second, on success, the header ad is requested through HeaderInfoCallback.
 * Only then does handleGoodsResponse parse the goods, put the ad row first on a refresh and decide
 * paging. Categories come from the preference cache or, when that is empty, from the server
 * through CategoryLoadCallback, which calls back into selectCategory. One PopupWindow is shared by
 * the four menus, and each showPopup call swaps its content. createParams reads catId, the sort
 * order, the filter map and the self-support flag on every request.
 */
package com.lantatia.emulian.fragment.market;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.adapter.GoodsAdapter;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.bean.SortOrderInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.CustomPopupWindow;
import com.lantatia.emulian.view.MarketFilterView;
import com.lantatia.emulian.view.MarketOrderListView;
import com.lantatia.emulian.view.MarketSubscribeView;
import com.lantatia.emulian.view.TopMenuView;
import com.lantatia.emulian.view.expandlist.ExpandListView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 市场供应列表
 */
public class MarketSourceFragment extends BasePullToRefreshListViewFragment<GoodsInfo> {
    private static final String KEY_CAT_ID = "key_cat_id";

    /**
     * Package-visible so the listener classes can change these menus' highlight state.
     */
    TopMenuView categoryMenu, orderMenu, filterMenu, subscribeMenu, selfSupportMenu;
    private View dividerView;
    private FrameLayout popupContainer;
    /**
     * A single window created on the first showPopup; its content lives in popupContainer and is
     * swapped for each menu.
     */
    private PopupWindow popupWindow;

    ExpandListView<Category> categoryPopup;
    private MarketOrderListView orderPopup;

    private MarketSubscribeView subscribePopup;
    private MarketFilterView filterView;

    /**
     * -1 means no category has been chosen yet; onFirstShow or CategoryLoadCallback then takes the
     * first category's id.
     */
    int catId = -1;

    /**
     * Extra request parameters, copied into createParams after catId and order.
     */
    Map<String, String> filterParams;

    List<Category> categoryList;    //分类列表
    List<SortOrderInfo> sortOrders = new ArrayList<>();
    /**
     * Either null or an entry whose orderType is DEFAULT sends no order parameter.
     */
    SortOrderInfo selectedSortOrder = null;

    boolean selfSupportOnly = false;

    /**
     * Header ad values from the last HeaderInfoCallback response, which onRetry turns into the
     * first list row.
     */
    String headerImageUrl;
    String headerTypeId;
    String headerValue;
    int headerTitleBar;

    public static MarketSourceFragment newInstance(int catId) {
        Bundle args = new Bundle();
        args.putInt(KEY_CAT_ID, catId);
        MarketSourceFragment fragment = new MarketSourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before the window is first created.
     */
    final void dismissPopup() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    /**
     * 弹出菜单
     */
    private void showPopup(View contentView) {
        // createPopup also creates popupContainer, so it must run before the container is touched
        // below.
        if (popupWindow == null) {
            popupWindow = createPopup();
        }

        // Clearing first keeps only the chosen menu's view in the shared container.
        popupContainer.removeAllViews();
        popupContainer.addView(contentView);

        popupWindow.showAsDropDown(dividerView);
    }

    private PopupWindow createPopup() {
        popupContainer = new FrameLayout(context);
        // A full-size window with a translucent dark background; animation style 0 turns off the
        // window animation. Taps on the container dismiss it, and every dismiss resets all menu
        // highlights.
        PopupWindow p = new CustomPopupWindow(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        p.setBackgroundDrawable(new ColorDrawable(0x33000000));
        p.setAnimationStyle(0);
        popupContainer.setOnClickListener(new PopupClickListener(this));
        p.setOnDismissListener(new PopupDismissListener(this));
        return p;
    }

    /**
     * 同步分类菜单的分类选中状态
     */
    private void syncCategorySelection(Category category) {
        if (categoryPopup != null) {
            categoryPopup.setSelect(category);
        }
    }

    /**
     * The response goes through CategoryLoadCallback, which caches the list and calls
     * selectCategory when the list is non-empty.
     */
    final void loadCategoriesFromServer() {
        ProductApi2.listCategories(context, -1, new CategoryLoadCallback(this));
    }

    @Override
    public void loadData(boolean isRefresh) {
        onLoadStart(isRefresh);

        // A refresh restarts at page 1; mIndex only grows in handleGoodsResponse when a full page
        // arrives.
        if (isRefresh) mIndex = 1;

        if (dataList.size() == 0 && isLoadingViewEnabled()) {
            loadingView.loading();
        }

        RequestParams params = createParams();
        if (params == null) params = new RequestParams();
        params.put("page", mIndex);
        // Page size 12 matches the full-page check in handleGoodsResponse.
        params.put("pagesize", 12);

        HttpRequests.getPath(context, getUrl(), params, new GoodsListCallback(this, isRefresh));
    }

    /**
     * 排序菜单弹出
     * 先获取排序的文字
     * 再弹出菜单
     */
    private void showOrderMenu() {
        if (orderPopup == null) {
            // The popup is built right away with sortOrders as it is now; SortOrderLoadCallback
            // later refills that same list object in place.
            if (ListUtils.isEmpty(sortOrders)) {
                loadSortOrders();
            }

            orderPopup = new MarketOrderListView(context);
            orderPopup.setOrderData(sortOrders);
            orderPopup.setOnSelectListener(new SortOrderSelectListener(this));
        }

        orderMenu.onSelected();
        showPopup(orderPopup);
    }

    /**
     * 订阅菜单弹出
     */
    final void showSubscribeMenu() {
        if (subscribePopup == null) {
            subscribePopup = new MarketSubscribeView(context);
            subscribePopup.setOnCompleteListener(new CategoryLoadListener(this));
        }

        // Given the current categoryList on every open, so it gets categories loaded after its
        // first use.
        subscribePopup.setSubscribeList(categoryList);

        subscribeMenu.onSelectedSubscribeMenu();
        showPopup(subscribePopup);
    }

    final void resetSortOrders() {
        if (ListUtils.isNotEmpty(sortOrders)) {
            for (int i = 0; i < sortOrders.size(); i++) {
                // Marks only DEFAULT entries as selected; with an empty list nothing changes,
                // including the title.
                sortOrders.get(i).isSelect = sortOrders.get(i).orderType.equals("DEFAULT");
            }

            selectedSortOrder = null;
            setOrderTitle((SortOrderInfo) null);
        }
    }

    final void reloadData() {
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData(true);
    }

    /**
     * Not a pure check. It also enables or disables the four menus and picks the loading view's
     * retry action. When categories exist and no subscription is stored, it posts a
     * DelayedRefreshTask to subscribeMenu on each call.
     */
    private boolean hasCategories() {
        boolean hasCategory = categoryList != null && !categoryList.isEmpty();

        categoryMenu.setEnabled(hasCategory);
        orderMenu.setEnabled(hasCategory);
        filterMenu.setEnabled(hasCategory);
        subscribeMenu.setEnabled(hasCategory);

        if (hasCategory) {
            loadingView.setRetryListener(new RefreshClickListener(this));
            if (!AppPrefs.hasSubscribe()) {
                subscribeMenu.post(new DelayedRefreshTask(this));
            }
        } else {
            loadingView.setRetryListener(new FragmentActionClickListener(this));
        }

        return hasCategory;
    }

    /**
     * 分类菜单弹出
     */
    private void showCategoryMenu() {
        // Built once from the categoryList current at that time; later selections sync through
        // syncCategorySelection.
        if (categoryPopup == null) {
            categoryPopup = new ExpandListView<>(context);
            categoryPopup.hideTitle();
            categoryPopup.setData(categoryList);
            categoryPopup.setOnItemSelectListener(new CategorySelectListener2(this));
        }

        categoryMenu.onSelected();
        showPopup(categoryPopup);
    }

    /**
     * 筛选菜单弹出
     */
    private void showFilterMenu() {
        // Requests categories from the server on each open; a non-empty response then runs
        // selectCategory, which reloads the list.
        loadCategoriesFromServer();
        if (filterView == null) {
            filterView = new MarketFilterView(context);
            filterView.setCategoryList(categoryList);
            filterView.setOnCompleteListener(new FilterCompleteListener(this));
        }

        filterView.setFilterType("goods_filter_list");
        filterView.setCurrentCatId(1820);

        filterMenu.onSelected();
        showPopup(filterView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_menu:
                showCategoryMenu();
                break;
            case R.id.order_menu:
                showOrderMenu();
                break;
            case R.id.filter_menu:
                showFilterMenu();
                break;
            case R.id.subscribe_menu:
                showSubscribeMenu();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument keeps -1, so the first category is picked later.
            catId = getArguments().getInt(KEY_CAT_ID, -1);
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        SourceDetailActivity.start(context, dataList.get(position).catId, dataList.get(position).wgoodsId);
    }

    void setCategoryTitle(String text, int catId) {
        // The four ids listed get fixed labels; any other id shows the text passed in, such as
        // catname.
        switch (catId) {
            case 1820:
                categoryMenu.setText("原木");
                break;
            case 1830:
                categoryMenu.setText("锯材");
                break;
            case 1880:
                categoryMenu.setText("人造板");
                break;
            case 1890:
                categoryMenu.setText("景观木");
                break;
            default:
                categoryMenu.setText(text);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_source;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        categoryMenu = (TopMenuView) view.findViewById(R.id.category_menu);
        orderMenu = (TopMenuView) view.findViewById(R.id.order_menu);
        filterMenu = (TopMenuView) view.findViewById(R.id.filter_menu);
        subscribeMenu = (TopMenuView) view.findViewById(R.id.subscribe_menu);
        dividerView = view.findViewById(R.id.divider_view);
        selfSupportMenu = (TopMenuView) view.findViewById(R.id.self_support_cb);
    }

    @Override
    protected void initListView() {
        super.initListView();
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.market_source_divider_height));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    @Override
    protected void initData() {
        super.initData();
        categoryMenu.setOnClickListener(this);
        orderMenu.setOnClickListener(this);
        filterMenu.setOnClickListener(this);
        subscribeMenu.setOnClickListener(this);
        // Starts in the unselected look, matching selfSupportOnly being false.
        selfSupportMenu.disSelectedSelf();
        selfSupportMenu.setOnClickListener(new SelfSupportClickListener(this));
    }

    @Override
    public void onRetry() {
        // Builds the header ad row from the stored header fields and inserts it at position 0.
        // typeid and value are set only when a typeid string was received. handleGoodsResponse
        // calls this after clearing the list on a refresh.
        GoodsInfo info = new GoodsInfo();
        info.adType = 1;
        info.thumb = headerImageUrl;
        info.isTitleBar = headerTitleBar;
        if (!TextUtils.isEmpty(headerTypeId)) {
            info.typeid = Integer.parseInt(headerTypeId);
            info.value = headerValue;
        }
        dataList.add(0, info);
    }

    @Override
    protected EmptyViewType getEmptyType() {
        return EmptyViewType.SOURCE_LIST;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        if (selectedSortOrder != null && !selectedSortOrder.orderType.equals("DEFAULT")) {
            params.put("order", selectedSortOrder.orderType);
        }

        if (filterParams != null) {
            for (Map.Entry<String, String> entry : filterParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // isSelf is always sent: 1 when only self-support goods are wanted, 0 otherwise.
        int data = selfSupportOnly ? 1 : 0;
        params.put("isSelf", data);
        return params;
    }

    @Override
    protected Type getListType() {
        return new GoodsListType(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listWGoods;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new GoodsAdapter(context, dataList);
    }

    @Override
    protected void onFirstShow() {
        // null shows the default-order label until a sort is picked.
        setOrderTitle(selectedSortOrder);
        loadSortOrders();

        // Cached categories come first; an empty cache falls back to the server, whose callback
        // picks a category and reloads.
        categoryList = AppPrefs.getProductCategory();
        if (hasCategories()) {
            if (catId == -1) {
                catId = categoryList.get(0).catid;
            }

            selectCategory(catId);
        } else {
            loadCategoriesFromServer();
        }
    }

    public void selectCategory(int catId) {
        // The id is stored before the check so that a server load started below keeps it, because
        // CategoryLoadCallback only replaces -1.
        this.catId = catId;
        if (hasCategories()) {
            Category category = Category.getCategory(catId, categoryList);
            if (category != null) {
                setCategoryTitle(category.catname, category.catid);
                syncCategorySelection(category);
            } else {
                // An id not found in the list falls back to 1820, with the title and popup
                // selection left unchanged; the reload still runs.
                this.catId = 1820;
            }

            reloadData();
        } else {
            loadCategoriesFromServer();
        }
    }

    private void loadSortOrders() {
        ProductApi2.listSortOrders(context, "WGOODS", new SortOrderLoadCallback(this));
    }

    void setOrderTitle(SortOrderInfo info) {
        orderMenu.setText(info == null ? "默认排序" : info.orderTypeDisplay);
    }

    /**
     * Called by GoodsListCallback on success; the goods JSON rides along in HeaderInfoCallback
     * until the ad request ends, whether it succeeds or fails.
     */
    public void loadHeaderInfo(final String goodsJson, final boolean isRefresh) {
        //请求并处理类型接口
        SystemApi.listAds(context, "APPWGoodsList", new HeaderInfoCallback(this, goodsJson, isRefresh));
    }

    final void handleGoodsResponse(String result, boolean isRefresh) {
        onSearch(result);

        refreshView.onRefreshComplete();
        refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);

        List<GoodsInfo> loadData = GsonHolder.getGson().fromJson(result, getListType());

        // On a refresh the old rows are removed and onRetry puts the header row first, before the
        // new page is appended.
        if (isRefresh) {
            dataList.clear();
            onRetry();
        }

        onDataLoaded(isRefresh, loadData);

        dataList.addAll(loadData);
        if (adapter != null) adapter.notifyDataSetChanged();

        // Example: 12 rows returned advances mIndex to the next page and shows the footer; 7 rows,
        // or refresh disabled, hides it.
        if (loadData.size() >= 12 && isRefreshEnabled()) {
            mIndex++;
            refreshView.showFooter();
        } else {
            refreshView.hideFooter();
        }

        if (isLoadingViewEnabled()) {
            // After a refresh, the header row counts toward dataList.size(), so an empty page is
            // checked on loadData as well.
            if (dataList.size() == 0 || (isRefresh && loadData.isEmpty())) {
                loadingView.noData(getEmptyType());
            } else {
                loadingView.hide();
            }
        }
    }
}
