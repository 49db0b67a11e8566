/*
 * Shows a paged list of purchase requests that the user narrows by category, sort order and filter
 * panels shown in a shared dropdown popup under the top menu bar. Startup reads a category id from
 * the launching intent, loads sort types and the cached category list, then picks a category,
 * which clears the list and requests page one. Every request is built from the shared state catId,
 * catParamMode, selectedOrder and filterParams, and each result is parsed with Gson and appended
 * to items. Network results come back through separate callback and listener classes that call
 * back into this activity's package-visible methods.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.PurchaseAdapter;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.bean.SortOrderInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.AddGoodsHelper;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.CustomPopWindow;
import com.lantatia.emulian.view.CustomPopupWindow;
import com.lantatia.emulian.view.MarketFilterView;
import com.lantatia.emulian.view.MarketOrderListView;
import com.lantatia.emulian.view.TopMenuView;
import com.lantatia.emulian.view.expandlist.ExpandListView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 求购列表交互类
 */
public class PurchaseListActivity extends BasePullToRefreshListViewActivity<PurchaseInfo> {
    /**
     * Intent extra key shared by both static start helpers; a missing value reads as -1.
     */
    private static final String EXTRA_CAT_ID = "key_cat_id";

    /**
     * -1 means no category was given, and initData then falls back to the first cached category.
     */
    int catId; // 当前展示的品种列表ID
    private PopupWindow popupWindow;
    private CustomPopWindow toolbarPopup;
    private FrameLayout popupContainer;
    /**
     * Cached once after super.onCreate, but the toolbar menu handlers check
     * MainApplication.isLoggedIn() again at click time.
     */
    private boolean loggedIn;
    private MarketOrderListView orderListView;
    private ImageView menuIcon;
    private TextView titleView;

    // 广告数据
    int titleBarFlag;
    /**
     * Used with titleBarFlag, typeId and typeValue by onRetry to build the row it puts at the top
     * of the list.
     */
    String thumbUrl;
    String typeId;
    String typeValue;

    // 品种列表控件
    ExpandListView<Category> categoryListView;
    // 分类筛选控件
    private MarketFilterView filterView;
    // 顶部分类栏
    TopMenuView categoryMenu, orderMenu, filterMenu;
    private View dividerView;
    /**
     * The two possible values of catParamMode; createParams sends "catId" only while the mode
     * equals categoryTypeKey and "parentCatId" otherwise.
     */
    private final String categoryTypeKey = "category_type";
    private final String filterTypeKey = "filter_type";

    // 当前分类的所有品种
    List<Category> categories;
    // 当前所有的排序类型数据
    List<SortOrderInfo> orderTypes = new ArrayList<>();
    // 记录当前被选中的排序方式
    SortOrderInfo selectedOrder = null;
    /**
     * Extra key-value pairs copied into every list request after the category and sort parameters;
     * null means no filter.
     */
    Map<String, String> filterParams;
    // 品种类别坐标获取模式
    String catParamMode = categoryTypeKey;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // read before super.onCreate, whose initData picks the category by it
        catId = getIntent().getIntExtra(EXTRA_CAT_ID, -1);
        // initData runs inside super.onCreate, so catId must already be set here.
        super.onCreate(savedInstanceState);
        loggedIn = MainApplication.isLoggedIn();
    }

    @Override
    protected void findViews() {
        super.findViews();
        categoryMenu = (TopMenuView) findViewById(R.id.category_menu);
        orderMenu = (TopMenuView) findViewById(R.id.order_menu);
        filterMenu = (TopMenuView) findViewById(R.id.filter_menu);
        dividerView = findViewById(R.id.divider_view);
    }

    @Override
    protected void initViews() {
        super.initViews();
        categoryMenu.setOnClickListener(this);
        orderMenu.setOnClickListener(this);
        filterMenu.setOnClickListener(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        menuIcon = (ImageView) findViewById(R.id.toolbar_menu_iv);
        titleView = (TextView) findViewById(R.id.toolbar_title_tv);
        titleView.setText(getString(R.string.market_tab_purchase));
        menuIcon.setOnClickListener(this);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // A transparent divider 8 dp tall, on a gray list and refresh background, leaves gray gaps
        // between the cards.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.none)));
        listView.setDividerHeight(DeviceUtils.dpToPx(mContext, 8));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        refreshView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_menu:// 品种
                showCategoryMenu();
                break;

            case R.id.order_menu:// 排序
                showOrderMenu();
                break;

            case R.id.filter_menu:// 筛选
                showFilterMenu();
                break;

            case R.id.toolbar_menu_iv:
                showToolbarMenu();
                break;

            // Publishing needs a signed-in user; otherwise the login screen opens instead.
            case R.id.toolbar_menu_five_lyt:
                if (MainApplication.isLoggedIn()) {// 已登录
                    PublishAndUpdatePurchaseActivity.startPublishActivity(mContext);
                } else {// 未登录
                    LoginActivity.start(mContext);
                }
                // Each toolbar item closes the toolbar popup after its action.
                toolbarPopup.dissmiss();
                break;

            case R.id.toolbar_menu_four_lyt:
                toast("暂未开通");
                toolbarPopup.dissmiss();
                break;

            case R.id.toolbar_menu_one_lyt:
                MessageCenterActivity.start(mContext);
                toolbarPopup.dissmiss();
                break;

            case R.id.toolbar_menu_two_lyt:
                // Goes to the home tab and finishes this screen so it does not stay on the back
                // stack.
                MainActivity.startWithFragment(PurchaseListActivity.this, MainActivity.TAB_INDEX_HOME);
                finish();
                toolbarPopup.dissmiss();
                break;
            case R.id.toolbar_menu_three_lyt:
                HelpCenterActivity.start(mContext);
                toolbarPopup.dissmiss();
                break;

            case R.id.toolbar_menu_six_lyt:
                if (MainApplication.isLoggedIn()) {// 已登录
                    AddGoodsHelper.startAddGoods(mContext);
                } else {// 未登录
                    LoginActivity.start(mContext);
                }
                toolbarPopup.dissmiss();
                break;
        }
    }

    /**
     * 显示顶部标题栏中的品种切换列表
     */
    private void showCategoryMenu() {
        // The category view is built only once, from the categories present at first click, and
        // reused on later clicks.
        if (categoryListView == null) {
            categoryListView = new ExpandListView<>(mContext);
            categoryListView.hideTitle();
            // 显示给用户看的品种列表包含"全部"
            categoryListView.setData(buildCategoryListWithAll(categories));
            categoryListView.setOnItemSelectListener(new PurchaseListCategorySelectListener(this));
        }
        categoryListView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.none));
        categoryMenu.onSelected();
        showInDropDown(categoryListView);
    }

    /**
     * 显示排序规则列表
     */
    private void showOrderMenu() {
        if (orderListView == null) {
            // 初始化时如果order类型还没获取，则重新请求。
            if (ListUtils.isEmpty(orderTypes)) {
                loadPurchaseTypes();
            }
            orderListView = new MarketOrderListView(mContext);
            orderListView.setOrderData(orderTypes);
            orderListView.setOnSelectListener(new PurchaseSortSelectListener(this));
        }
        orderMenu.onSelected();
        showInDropDown(orderListView);
    }

    /**
     * 显示筛选器
     */
    private void showFilterMenu() {
        // Without a category list the filter panel cannot be built, so the click is ignored.
        if (categories == null) return;

        if (filterView == null) {// 创建过滤器
            filterView = new MarketFilterView(mContext);// 传递当前的品种列表给过滤器
            filterView.setCategoryList(categories);
            filterView.setOnCompleteListener(new PurchaseFilterCompleteListener(this));
        }
        filterView.setFilterType("purchase_filter_list");
        // The panel is reused, but the current category is passed on each showing so it follows
        // later category changes.
        filterView.setCurrentCatId(catId);
        filterMenu.onSelected();
        showInDropDown(filterView);
    }

    @Override
    protected void initData() {
        // selectedOrder is still null here, so the menu shows the default sort label.
        updateOrderText(selectedOrder);// 更新并显示默认的排序方式
        loadPurchaseTypes();
        // 获取当前缓存的品种列表
        categories = AppPrefs.getProductCategory();
        if (checkCategoriesReady()) {
            if (catId == -1) {// 没有指定品种id
                // For example, with no extra and a cache whose first entry has catid 5, catId
                // becomes 5 before selection.
                catId = categories.get(0).catid;// 取第一个
            }
            selectCategoryById(catId);
        } else loadCategories();
    }

    /**
     * 验证品种列表是否已加载, 据此启用或禁用顶部菜单, 并设置对应的重试监听
     */
    private boolean checkCategoriesReady() {
        // 品种列表为空
        if (categories == null || categories.isEmpty()) {
            // All three top menus stay disabled until categories exist, so no dropdown can open on
            // an empty list.
            categoryMenu.setEnabled(false);
            orderMenu.setEnabled(false);
            filterMenu.setEnabled(false);

            // The retry listener differs by state: one refreshes after a failed category load, the
            // other reloads once categories exist.
            loadingView.setRetryListener(new PurchaseListRefreshClickListener(this));
            return false;
        }

        categoryMenu.setEnabled(true);
        orderMenu.setEnabled(true);
        filterMenu.setEnabled(true);

        loadingView.setRetryListener(new PurchaseListLoadClickListener(this));
        return true;
    }

    /**
     * 加载当前的分类列表
     */
    final void loadCategories() {
        // -1 is passed as the parent argument; the result goes to PurchaseCategoryCallback.
        ProductApi2.listCategories(mContext, -1, new PurchaseCategoryCallback(this));
    }

    /**
     * 加载排序规则列表
     */
    private void loadPurchaseTypes() {
        // "WPURCHASE" chooses the sort types for purchase lists; SortOrderListCallback receives
        // them.
        ProductApi2.listSortOrders(mContext, "WPURCHASE", new SortOrderListCallback(this));
    }

    /**
     * 显示选中后的菜单
     *
     * @param showView 需要显示的View
     */
    private void showInDropDown(View showView) {
        // 默认创建弹层
        if (popupWindow == null) {
            // One popup window is built lazily and shared by all three dropdown panels.
            popupWindow = createPopup();
        }

        // Clearing the container first ensures only the panel just asked for is showing.
        popupContainer.removeAllViews();
        popupContainer.addView(showView);
        // 显示位置
        popupWindow.showAsDropDown(dividerView);
    }

    // 关闭下拉弹层
    final void dismissPopup() {
        // A local copy is checked for null, since nothing is shown when no popup was ever created.
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private PopupWindow createPopup() {
        popupContainer = new FrameLayout(mContext);
        // The container fills the window, so a click outside the panel lands on the dimmed
        // container.
        PopupWindow window = new CustomPopupWindow(popupContainer, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);

        // 设置背景
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        // 弹出或关闭时的动画，0是无动画
        window.setAnimationStyle(0);
        // A tap on the dimmed area outside the panel is handled by PurchaseRefreshClickListener.
        popupContainer.setOnClickListener(new PurchaseRefreshClickListener(this));
        window.setOnDismissListener(new PurchaseListDismissListener(this));
        return window;
    }

    /**
     * 在品种列表前加一个"全部"选项,其坐标是0
     */
    private List<Category> buildCategoryListWithAll(List<Category> categories) {
        // A new list is returned, so the caller's categories list is left unchanged.
        List<Category> newList = new ArrayList<>();
        Category main = new Category();
        main.catid = 0;
        main.catname = getString(R.string.all);

        // The "all" entry gets one child also with catid 0, which gives the expandable list a
        // selectable row under it.
        Category all = new Category();
        all.catid = 0;
        all.catname = getString(R.string.all);
        all.alias = getString(R.string.all);
        if (ListUtils.isEmpty(main.child)) {
            main.child = new ArrayList<>();
            main.child.add(0, all);
        }

        newList.add(0, main);
        newList.addAll(categories);
        return newList;
    }

    /**
     * 刷新采购信息列表
     */
    final void refreshList() {
        // Clearing and redrawing before the request removes old rows right away, not when the
        // response arrives.
        items.clear();
        adapter.notifyDataSetChanged();
        requestData(true);
    }

    void updateOrderText(SortOrderInfo info) {
        // 显示排序默认的名称
        String name = info == null ? "默认排序" : info.orderTypeDisplay;
        orderMenu.setText(name);
    }

    void updateCategoryText(String defText, int id) {
        String name = null;
        // Four fixed ids get fixed labels; any other id shows defText, the category name passed
        // in.
        switch (id) {
            case 1890:// 景观木
                name = "景观木";
                break;
            case 1880:// 人造板
                name = "人造板";
                break;
            case 1830:// 锯材
                name = "锯材";
                break;
            case 1820:// 原木
                name = "原木";
                break;
            default:
                name = defText;
                break;
        }
        categoryMenu.setText(name);
    }

    private void selectCategory(Category cat) {
        // Before the category dropdown is first opened there is no view to mark, so only the menu
        // text changes.
        if (categoryListView != null) categoryListView.setSelect(cat);
    }

    /**
     * 根据catId选择品种
     */
    public void selectCategoryById(int catId) {
        // Stored before the check so a category load started from here still knows which id to
        // pick.
        this.catId = catId;

        if (checkCategoriesReady()) {
            // An id not found in categories skips the label and selection but still refreshes the
            // list with that id.
            Category cat = Category.getCategory(catId, categories);
            if (cat != null) {
                updateCategoryText(cat.catname, cat.catid);// 标题显示选中的品种名称
                selectCategory(cat);// 选中品种列表
            }
            // 刷新
            refreshList();
        } else loadCategories();
    }

    @Override
    protected void onItemClick(View view, int position) {
        // position indexes items directly, so it must match the adapter's row order, including the
        // row onRetry puts at the top.
        PurchaseInfo info = items.get(position);
        PurchaseDetailNewActivity.start(mContext, info.catId, info.wpurchaseId);
    }

    @Override
    protected EmptyViewType getEmptyMode() {
        return EmptyViewType.PURCHASE_LIST;
    }

    /**
     * Expects a context that can start an activity in its own task, such as an Activity.
     */
    public static void startWithCategory(Context context, int catId) {
        Intent intent = new Intent(context, PurchaseListActivity.class);
        intent.putExtra(EXTRA_CAT_ID, catId);
        context.startActivity(intent);
    }

    @Override
    protected void requestData(boolean refresh) {
        onLoadStart(refresh);
        // A refresh always restarts at page 1; loading more keeps the page handleListResult last
        // advanced.
        if (refresh) page = 1;

        // The full-screen loading view is used only when nothing is shown yet; otherwise the
        // pull-to-refresh indicator is enough.
        if (items.size() == 0 && isLoadingEnabled()) loadingView.loading();

        RequestParams params = createParams();
        params.put("page", page);
        // The page size 12 must match the check in handleListResult that decides if more pages
        // exist.
        params.put("pagesize", 12);
        HttpRequests.getPath(mContext, getUrl(), params, new PurchaseListRefreshCallback(this, refresh));
    }

    /**
     * 处理刷新时或者加载更多成功的信息
     */
    void handleListResult(String result, boolean isRefresh) {
        onRequestSucceeded(result);
        refreshView.onRefreshComplete();
        refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);
        // The JSON body is parsed into PurchaseInfo objects using the type from getResponseType.
        List<PurchaseInfo> list = GsonHolder.getGson().fromJson(result, getResponseType());
        if (isRefresh) {
            items.clear();
            // On refresh the old rows are dropped and onRetry puts its row at index 0 before the
            // new page is appended.
            onRetry();
        }
        items.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // A short page means the end of the data: for example, 5 rows hides the footer and keeps
        // page, while 12 rows moves page from 1 to 2 for the next load.
        if (list.size() != 12) {
            refreshView.hideFooter();
        } else {
            page++;
            refreshView.showFooter();
        }
        // Once loading is done, the loading view turns into the empty view for this screen or is
        // hidden.
        if (isLoadingEnabled()) {
            if (items.size() == 0) {
                loadingView.noData(getEmptyMode());
            } else {
                loadingView.hide();
            }
        }
        // onDataLoaded runs only when items is still empty after the append.
        if (ListUtils.isEmpty(items)) {
            onDataLoaded();
        }
    }

    public void requestPurchaseList(String value, boolean isRefresh) {
        // Asks for the ad list for the "APPWPurchaseList" placement, passing value and isRefresh
        // on to PurchaseListLoadCallback.
        SystemApi.listAds(mContext, "APPWPurchaseList", new PurchaseListLoadCallback(this, value, isRefresh));
    }

    @Override
    protected BaseAdapter createAdapter() {
        PurchaseAdapter adapter = new PurchaseAdapter(mContext, items);
        // Turns on remarks in the purchase rows shown on this screen.
        adapter.setShowRemarks(true);
        return adapter;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // The category is sent under one of two keys chosen by catParamMode.
        params.put(catParamMode.equals(categoryTypeKey) ? "catId" : "parentCatId", catId);
        // 追加排序相关的参数
        if (selectedOrder != null && !selectedOrder.orderType.equals("DEFAULT")) {
            params.put("orderType", selectedOrder.orderType);
        }
        if (filterParams != null) {
            // Filter entries are added last, after the category and sort keys.
            for (Map.Entry<String, String> entry : filterParams.entrySet())
                params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    @Override
    protected Type getResponseType() {
        // Gives Gson the generic list type, which a plain Class object cannot express.
        return new PurchaseInfoListType(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listWPurchase;
    }

    @Override
    public void onRetry() {
        // Builds an entry marked adType 1 from the stored ad fields, not from server list data.
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.adType = 1;
        purchaseInfo.thumb = thumbUrl;
        purchaseInfo.isTitleBar = titleBarFlag;
        // The type id and value are set only when typeId is non-empty; a non-numeric typeId throws
        // NumberFormatException from parseInt.
        if (!TextUtils.isEmpty(typeId)) {
            purchaseInfo.typeid = Integer.parseInt(typeId);
            purchaseInfo.value = typeValue;
        }

        // Inserted at index 0 so this row sits above the server rows added after it.
        items.add(0, purchaseInfo);
    }

    /**
     * 重设排序
     */
    final void resetOrder() {
        // With no sort types loaded, nothing changes and the current label stays.
        if (ListUtils.isNotEmpty(orderTypes)) {
            for (int i = 0; i < orderTypes.size(); i++) {
                // Only the "DEFAULT" entry is marked selected and all others are cleared, so the
                // sort list shows the default checked.
                orderTypes.get(i).isSelect = orderTypes.get(i).orderType
                        .equals("DEFAULT");
            }
            selectedOrder = null;
            updateOrderText(null);
        }
    }

    // 右上角菜单
    private void showToolbarMenu() {
        // A new menu view and popup are built on every click, and toolbarPopup always refers to
        // the latest one.
        View menuView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_popup_toolbar_menu_new, null);
        bindToolbarMenuClicks(menuView);

        toolbarPopup = new CustomPopWindow.PopupWindowBuilder(mContext).
                setView(menuView).create().showAsDropDown(menuIcon);
    }

    // 绑定右上角菜单的点击事件并设置各项可见性
    private void bindToolbarMenuClicks(View menuView) {
        menuView.findViewById(R.id.toolbar_menu_one_lyt).setOnClickListener(this);
        menuView.findViewById(R.id.toolbar_menu_two_lyt).setOnClickListener(this);
        menuView.findViewById(R.id.toolbar_menu_three_lyt).setOnClickListener(this);
        menuView.findViewById(R.id.toolbar_menu_four_lyt).setOnClickListener(this);
        menuView.findViewById(R.id.toolbar_menu_five_lyt).setOnClickListener(this);
        menuView.findViewById(R.id.toolbar_menu_six_lyt).setOnClickListener(this);
        // Item four gets a listener but is hidden, so its "not yet available" toast is only
        // reachable if the view is shown elsewhere.
        menuView.findViewById(R.id.toolbar_menu_four_lyt).setVisibility(View.GONE);
        menuView.findViewById(R.id.toolbar_menu_five_lyt).setVisibility(View.VISIBLE);
        menuView.findViewById(R.id.toolbar_menu_six_lyt).setVisibility(View.VISIBLE);

    }

    public static void startNewTaskWithCategory(Context context, int catId) {
        Intent intent = new Intent(context, PurchaseListActivity.class);
        intent.putExtra(PurchaseListActivity.EXTRA_CAT_ID, catId);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
