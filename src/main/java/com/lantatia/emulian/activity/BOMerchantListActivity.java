/*
 * Shows a searchable, paged list of merchants that can be filtered by area and by merchant type,
 * each picked from a drop-down menu under the search bar. initData fills both filter views from
 * lists cached in AppPrefs, or fetches them through BusinessApi when the cache is empty, then runs
 * a first search and requests the user profile for hot words. Every search goes through
 * searchMerchants, which sends pageIndex, typeCode, areaCode and the current search-box text, and
 * hands the response to BOMerchantListCallback. The two menus share one lazily created PopupWindow
 * whose container swaps in the chosen filter view. The activity is registered on EventBus and
 * finishes when a claim-back-home event is posted.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BOMerchantInfoAdapter;
import com.lantatia.emulian.adapter.SingleChoiceAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BOMerchantInfo;
import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.BOMerchantClaimBackHomeEvent;
import com.lantatia.emulian.utils.AnimationUtil;
import com.lantatia.emulian.utils.ClickUtils;
import com.lantatia.emulian.utils.KeyboardUtils;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.CustomPopupWindow;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.TopMenuView;
import com.lantatia.emulian.view.bo.BOLocationExpandThreeListView;
import com.lantatia.emulian.view.bo.BOSingleListView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;
import com.lantatia.emulian.view.pulltorefresh.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业名录列表页面
 */
public class BOMerchantListActivity extends BaseActivity {
    /**
     * Alpha 0x55 is 85 of 255, about a third opaque; this is the end colour of the shadow fade
     * behind an open filter menu.
     */
    private static final int SHADOW_COLOR = 0x55000000; // 黑色近似透明
    private static final int NO_SHADOW_COLOR = 0x00000000;

    EditText searchEdit;
    ImageView clearButton;
    private TextView searchButton;

    private LinearLayout topMenuLayout;
    TopMenuView locationMenu;
    TopMenuView merchantTypeMenu;
    View topMenuShadow;

    PullToRefreshRecyclerNewView refreshView;
    LoadingView loadingView;
    ImageView addButton;

    private FrameLayout popupShadowLayout;
    LinearLayout hotWordLayout;
    private ListView hotWordListView;
    private View hotWordShadow;
    View popupWindowShadow;
    private View belowShadow;


    private PopupWindow popupWindow;
    private FrameLayout popupContainer;
    private SingleChoiceAdapter<String> hotWordAdapter;

    BOLocationExpandThreeListView locationView;
    BOSingleListView merchantTypeView;
    RecyclerView recyclerView;
    HeaderAndFooterWrapper wrapperAdapter;

    List<BOMerchantInfo> merchants;
    List<BOMerchantTypeInfo> merchantTypes;

    /**
     * keyword is copied from the search box on a search click, but searchMerchants reads the box
     * text itself; areaCode and typeCode are sent with every request.
     */
    String keyword;
    String areaCode; // 地区
    String typeCode;
    boolean hasSearched;

    /**
     * 1-based page sent to the server with a fixed page size of 12; a refreshing search resets it
     * to 1.
     */
    int pageIndex;
    boolean initialized;
    boolean isRequesting;

    /**
     * Stays null until something sets it, and while it is null the add button ignores clicks.
     */
    Integer userType;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BOMerchantListActivity.class));
    }

    /**
     * The activity is the click listener for the clear, search, both menu and add buttons, so this
     * switch routes each click by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bo_toolbar_edit_clear_btn:
                searchEdit.setText(null);
                KeyboardUtils.hideKeyboard(searchEdit);
                break;
            case R.id.search_btn:
                //快速点击检查
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // A search starts only when the box has text; an empty box shows a hint toast and
                // leaves the list and page as they are.
                if (StringUtils.isEmpty(searchEdit.getText().toString())) {
                    toast(R.string.bo_merchant_search_no_input_hint);
                } else {
                    keyword = searchEdit.getText().toString();
                    // Refreshes from page 1 and shows the full loading view.
                    searchMerchants(true, true);
                }
                break;
            case R.id.topmenu_bo_location:
                showLocationMenu();
                break;
            case R.id.topmenu_bo_merchant_type:
                showMerchantTypeMenu();
                break;
            case R.id.bo_add_merchant_btn:
                if (userType == null) break;
                // User type 1 opens the detail page; any other non-null value opens the edit page
                // with the add title.
                if (userType == 1) {
                    BOMerchantDetailInfoActivity.start(this);
                } else {
                    BOMerchantInfoEditActivity.startWithType(this, getString(R.string.bo_merchant_info_edit_add_title));
                }
                break;
        }
    }


    @Override
    protected void findViews() {
        searchEdit = findViewById(R.id.bo_toolbar_edt);
        clearButton = findViewById(R.id.bo_toolbar_edit_clear_btn);
        searchButton = findViewById(R.id.search_btn);
        topMenuLayout = findViewById(R.id.topmenu_bo_layout);
        locationMenu = findViewById(R.id.topmenu_bo_location);
        merchantTypeMenu = findViewById(R.id.topmenu_bo_merchant_type);
        topMenuShadow = findViewById(R.id.topmenu_shadow);
        refreshView = findViewById(R.id.bo_search_info_refresh_view);
        loadingView = findViewById(R.id.loading_view);
        addButton = findViewById(R.id.bo_add_merchant_btn);
        popupShadowLayout = findViewById(R.id.popup_shadow_layout);
        hotWordLayout = findViewById(R.id.hot_word_layout);
        hotWordListView = findViewById(R.id.hot_word_lv);
        hotWordShadow = findViewById(R.id.hot_word_shadow);
        popupWindowShadow = findViewById(R.id.topmenu_popupwindow_shadow);
        belowShadow = findViewById(R.id.topmenu_below_shadow);

        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        locationMenu.setOnClickListener(this);
        merchantTypeMenu.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each step can call loadingView.loading(), and searchMerchants clears merchants, so
        // initRecyclerView must already have created that list.
        initLocation();
        initMerchantTypes();
        searchMerchants(true, true);
        loadHotWords();
    }

    @Override
    protected void initViews() {
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        loadingView.setRetryListener(new RetryClickListener(this));
        initRecyclerView();
    }

    /*============================== private functions ==============================*/
    private void initLocation() {
        // Created once and kept, so calling this again reuses the same view.
        if (locationView == null) locationView = new BOLocationExpandThreeListView(this);
        // An empty or missing cached area list triggers a fetch of the "AREA" children with the
        // loading view shown; otherwise the cached list is used directly.
        if (ListUtils.isEmpty(AppPrefs.getMapAreaList())) {
            loadingView.loading();
            BusinessApi.getMarkChildren(this, "AREA", new BOMerchantListCallback2(this));
        } else {
            locationView.setData(AppPrefs.getMapAreaList());
        }

        // Set in both branches, so the listener is in place whether the data came from the cache
        // or is still loading.
        locationView.setOnItemSelectListener(new BOMerchantLocationSelectListener(this));
    }

    private void initRecyclerView() {
        refreshView.setKeepHeaderLayout(true); // 实现topmenu悬停
        // This list is shared by reference with the adapter; searchMerchants clears it in place on
        // refresh rather than replacing it.
        merchants = new ArrayList<>();
        BOMerchantInfoAdapter adapter = new BOMerchantInfoAdapter(this, merchants);
        adapter.setListener(new BOMerchantListAdapterListener(this, adapter));
        recyclerView = refreshView.getRefreshableView();
        // The wrapper adds header and footer rows around the merchant adapter, so adapter
        // positions in the wrapper are shifted by its header count.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        refreshView.setAdapter(wrapperAdapter);

        refreshView.setOnRefreshListener(new MerchantListRefreshListener(this));
        recyclerView.addOnScrollListener(new BOMerchantListScrollListener(this));

        // Retry on the refresh view's own loading footer, separate from the full-page loadingView
        // retry set in initViews.
        refreshView.getLoadingView().setRetryListener(new BOMerchantListRefreshClickListener(this));
    }

    private void initMerchantTypes() {
        if (merchantTypeView == null) merchantTypeView = new BOSingleListView(this);
        merchantTypes = AppPrefs.getBoMerchantTypeList();
        // Same cache-or-fetch rule as the area list: an empty type list in AppPrefs is fetched
        // from the server instead.
        if (ListUtils.isEmpty(merchantTypes)) {
            loadingView.loading();
            BusinessApi.getMerchantTypes(this, new MerchantTypeCallback2(this));
        } else {
            merchantTypeView.setData(merchantTypes, true);
        }

        merchantTypeView.setOnSelectListener(new MerchantSelectListener(this));
    }

    /**
     * 统一PopupWindow样式
     */
    private PopupWindow createPopupWindow() {
        // Initialize PopupWindow
        popupContainer = new FrameLayout(mContext);
        // Full-screen and focusable; popupContainer is reassigned here, so showPopupView must
        // create the window before it touches the container.
        PopupWindow window = new CustomPopupWindow(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setAnimationStyle(R.style.popupwindow_animation);
        popupContainer.setOnClickListener(new BOMerchantRefreshClickListener(this));

        window.setOnDismissListener(new BOMerchantDismissListener(this));
        return window;
    }

    /**
     * 加载热门搜索词
     */
    private void loadHotWords() {
        loadingView.loading();
        BusinessApi.getUserProfile(this, new BOMerchantLoadCallback(this));
    }

    /**
     * Null or empty input leaves the hot-word list hidden; the first call builds the adapter,
     * later calls only replace its items.
     */
    void showHotWords(List<String> words) {
        if (ListUtils.isEmpty(words)) return;
        hotWordLayout.setVisibility(View.VISIBLE);

        if (hotWordAdapter == null) {
            hotWordAdapter = new SingleChoiceAdapter<>(this, words, false);
            hotWordListView.setDividerHeight(0);
            hotWordListView.setAdapter(hotWordAdapter);
            hotWordAdapter.setOnSelectedListener(new BOMerchantSelectCallback(this));
        } else {
            hotWordAdapter.replaceItems(words);
        }
    }

    private void showLocationMenu() {
        locationMenu.onSelectedBO();
        showPopupView(locationView);
    }

    private void showMerchantTypeMenu() {
        merchantTypeMenu.onSelectedBO();
        showPopupView(merchantTypeView);
    }

    /**
     * Does nothing if no menu has been opened yet, since the window is created on first use.
     */
    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Searches by title only, without page, area or type, and hands the keyword on to its
     * callback.
     */
    final void searchKeyword(String keyword) {
        BusinessApi.searchMerchantByTitle(this, keyword,
                new BOMerchantListCallback3(this, keyword));
    }

    /**
     * Example: refresh true sets pageIndex to 1, empties merchants and asks for items 1 to 12;
     * refresh false keeps the list and requests whatever page pageIndex holds.
     */
    final void searchMerchants(boolean refresh, boolean showLoading) {
        KeyboardUtils.hideKeyboard(searchEdit);
        // Any search hides the hot-word list and sets hasSearched.
        hotWordLayout.setVisibility(View.GONE);
        hasSearched = true;
        if (refresh) {
            pageIndex = 1;
            merchants.clear();
        }
        if (showLoading) loadingView.loading();

        BusinessApi.searchMerchants(this, pageIndex, 12, typeCode,
            areaCode, searchEdit.getText().toString(), new BOMerchantListCallback(this));
    }

    /**
     * POSTING delivers on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BOMerchantClaimBackHomeEvent event) {
        finish();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_merchant_list);
        // Registration happens here, so onEvent can only be reached after the layout is set.
        EventBus.getDefault().register(this);
    }

    /**
     * Both filter menus go through this method; the matching top-menu item marks itself selected
     * before calling it.
     */
    private void showPopupView(View view) {
        topMenuShadow.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(searchEdit);

        if (popupWindow == null) {
            popupWindow = createPopupWindow();
        }
        // A view can have only one parent, so the container is emptied before the chosen filter
        // view is added; this lets the location and type views take turns.
        popupContainer.removeAllViews();
        popupContainer.addView(view);
        popupWindow.showAsDropDown(topMenuLayout);
        // Fades the shadow from fully transparent to SHADOW_COLOR over 200 ms.
        AnimationUtil.animateBackgroundColor(popupWindowShadow, 0, SHADOW_COLOR, 200L);
    }
}
