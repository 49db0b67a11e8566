/*
 * Builds the home business screen once and keeps its root view, so on later view cycles
 * onCreateView returns the same view and BaseFragment skips the setup hooks. On the first cycle
 * bindViews looks up the views, and initView wires the adapters and listeners, including two
 * category indicators that share one adapter. initData then starts four requests: banner, menu,
 * background and categories. The location drawer works in two stages: a tap selects a province or
 * city, and only the confirm button commits that choice and pushes it to every list page.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BOInfoSearchActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.adapter.LocationAdapter;
import com.lantatia.emulian.adapter.RecommendLocationAdapter;
import com.lantatia.emulian.adapter2.MenuGridAdapter;
import com.lantatia.emulian.api.BannerApi;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.bean.BOCategoryInfo;
import com.lantatia.emulian.bean.BOLocationInfo;
import com.lantatia.emulian.bean.BORecommendLocationInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.prefs.event.HomeRefreshEvent;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.DoubleSameSideChildDrawerLayout;
import com.lantatia.emulian.view.JudgeNestedScrollView;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshJudgeNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页（商机）：横幅、菜单九宫格、按分类分页的商机列表（每页一个 HomeBOListFragment），
 * 右侧抽屉按推荐地区或省、市筛选列表。列表滑到分类栏顶到标题栏时，分类栏浮在标题栏下面。
 */
public class HomeBOFragment extends BaseFragment {

    /**
     * 菜单缓存（All、Users、UsersTemp），在 onCreateView 中赋值
     */
    static MainApplication menuCache;

    /**
     * 省份列表所在的地区标识
     */
    private static final String PROVINCE_MARK = "AREA_T";

    /**
     * Inflated once and then reused; while it is non-null, onCreateView marks the view as not new.
     */
    private View rootView;
    LoadingView loadingView;
    View backgroundView;

    // 标题栏
    View titleBar;
    TextView titleText;
    View messageContainer;
    ImageView messageIcon;
    private View messagePoint;
    private TextView messageCountView;
    /**
     * Status-bar mode that is applied to the activity again each time the fragment is unhidden.
     */
    boolean titleDark;

    // 下拉刷新与滚动
    PullToRefreshJudgeNestedScrollView refreshView;
    JudgeNestedScrollView scrollContainer;
    View headerView;
    BannerFragment slideView;
    GridView menuGridView;
    MenuGridAdapter menuAdapter;
    List<MenuEntity> allMenus;
    List<MenuEntity> homeMenus;
    List<MenuEntity> userMenus;

    // 分类栏与分页列表
    ViewGroup anchorView;
    View floatingBar;
    View contentView;
    View tabBar;
    CommonNavigator leftIndicator;
    CommonNavigator rightIndicator;
    CategoryIndicatorAdapter tabAdapter;
    ViewPager viewPager;
    HomeBOPagerAdapter categoryView;
    final List<BOCategoryInfo> categoryList = new ArrayList<>();
    final List<BOCategoryInfo> categories = new ArrayList<>();
    final List<BOCategoryInfo> tabItems = new ArrayList<>();
    /**
     * Feeds the publish dialog; while it is empty, publish fetches the categories instead of
     * opening the dialog.
     */
    final List<BOCategoryInfo> categoryItems = new ArrayList<>();
    /**
     * One list page per category; handleActionClick passes the new location to each non-null
     * entry.
     */
    final List<HomeBOListFragment> listFragments = new ArrayList<>();
    String selectedCategoryName;

    // 地区筛选抽屉
    DoubleSameSideChildDrawerLayout drawerLayout;
    View drawerView;
    View drawerContent;
    View recommendLocationLabel;
    GridView recommendLocationList;
    RecommendLocationAdapter recommendLocationAdapter;
    final List<BORecommendLocationInfo> recommendLocations = new ArrayList<>();
    /**
     * 列表当前按哪个地区筛选，"" 为不限
     */
    String selectedLocation = "";
    TextView provinceTv;
    TextView cityTv;
    ListView listView;
    /**
     * Provinces and cities for the shared location list view, wrapped by firstAdapter and
     * secondAdapter.
     */
    final List<BOLocationInfo> firstList = new ArrayList<>();
    final List<BOLocationInfo> secondList = new ArrayList<>();
    LocationAdapter firstAdapter;
    LocationAdapter secondAdapter;
    /**
     * The selected fields follow taps in the drawer; the confirmed fields take their values only
     * when handleActionClick runs.
     */
    BOLocationInfo selectedProvince;
    BOLocationInfo selectedCity;
    BOLocationInfo confirmedProvince;
    BOLocationInfo confirmedCity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view cycle and stores the application object, cast to MainApplication, in
        // the static field.
        menuCache = (MainApplication) getActivity().getApplication();
        // The check stops a second view cycle from registering again, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The root view is kept, so the pages, drawers and loaded data survive a new view cycle.
        if (rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_home_bo, container, false);
        } else {
            isFirstCreate = false;
        }
        // A kept view may still be attached to its old container. A view can have only one parent,
        // so it is detached here before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void bindViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        backgroundView = view.findViewById(R.id.home_bo_background);

        titleBar = view.findViewById(R.id.home_bo_title_bar);
        titleText = (TextView) view.findViewById(R.id.home_bo_title_tv);
        messageContainer = view.findViewById(R.id.home_bo_message_layout);
        messageIcon = (ImageView) view.findViewById(R.id.home_bo_message_iv);
        messagePoint = view.findViewById(R.id.home_bo_message_point);
        messageCountView = (TextView) view.findViewById(R.id.home_bo_message_count_tv);

        refreshView = (PullToRefreshJudgeNestedScrollView) view.findViewById(R.id.home_bo_refresh_view);
        // The nested scroll view is the refreshable child of the pull-to-refresh wrapper; initView
        // sets scroll listeners on both.
        scrollContainer = refreshView.getRefreshableView();
        headerView = view.findViewById(R.id.home_bo_header_layout);
        // The banner is a child fragment declared in the layout, so it is found through the child
        // fragment manager, not by view id.
        slideView = (BannerFragment) getChildFragmentManager().findFragmentById(R.id.home_bo_banner_frag);
        menuGridView = (GridView) view.findViewById(R.id.home_bo_menu_gv);

        anchorView = (ViewGroup) view.findViewById(R.id.home_bo_category_layout);
        floatingBar = view.findViewById(R.id.home_bo_floating_bar);
        viewPager = (ViewPager) view.findViewById(R.id.home_bo_view_pager);
        contentView = viewPager;
        // Looked up in the activity, not in this fragment's view, so it is null when the host
        // activity has no such view.
        tabBar = getActivity().findViewById(android.R.id.tabs);

        drawerLayout = (DoubleSameSideChildDrawerLayout) view.findViewById(R.id.home_bo_drawer_layout);
        drawerView = view.findViewById(R.id.home_bo_filter_drawer);
        drawerContent = view.findViewById(R.id.home_bo_location_drawer);
        recommendLocationLabel = view.findViewById(R.id.home_bo_recommend_location_label);
        recommendLocationList = (GridView) view.findViewById(R.id.home_bo_recommend_location_gv);
        provinceTv = (TextView) view.findViewById(R.id.home_bo_province_tv);
        cityTv = (TextView) view.findViewById(R.id.home_bo_city_tv);
        listView = (ListView) view.findViewById(R.id.home_bo_location_lv);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setViewPaddingForStatusBar(titleBar, mContext, true);
        view(R.id.home_bo_search_tv).setOnClickListener(this);
        view(R.id.home_bo_filter_tv).setOnClickListener(this);
        view(R.id.home_bo_publish_tv).setOnClickListener(this);
        messageContainer.setOnClickListener(this);
        // Taps on the loading view reach onClick, which treats them as a retry under the
        // loading_view id.
        loadingView.setRetryListener(this);

        // 横幅
        slideView.setHeightRatio(BannerFragment.ratioTall);
        slideView.setItemListener(new HomeBOGalleryClickListener(this));

        // 下拉刷新与滚动：滚过横幅后标题栏变为纯色
        refreshView.setScrollingWhileRefreshingEnabled(true);
        refreshView.setKeepHeaderLayout(true);
        refreshView.setOnRefreshListener(new HomeRefreshListener(this));
        refreshView.setOnPullScrollChangeListener(new HomeScrollListener(this));
        // Scroll distance at which the bottom of the banner reaches the title bar: banner height
        // (screen width times ratioTall) minus the toolbar and status-bar heights. With a width of
        // 1080, a ratio of 0.5, a toolbar of 144 and a status bar of 72, it is 540 - 144 - 72 =
        // 324 px.
        int threshold = (int) (MainApplication.screenWidth * BannerFragment.ratioTall)
                - getResources().getDimensionPixelSize(R.dimen.toolbar_height)
                - getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        scrollContainer.setOnScrollChangeListener(new HomeScrollChangeListener2(this, threshold));

        // 分类栏：内容里一条，浮动栏里一条，两条互相同步滚动
        tabAdapter = new CategoryIndicatorAdapter(this);
        leftIndicator = new CommonNavigator(mContext);
        leftIndicator.setAdapter(tabAdapter);
        anchorView.addView(leftIndicator);
        rightIndicator = new CommonNavigator(mContext);
        rightIndicator.setAdapter(tabAdapter);
        ((ViewGroup) floatingBar).addView(rightIndicator);
        categoryView = new HomeBOPagerAdapter(this);
        viewPager.setAdapter(categoryView);
        viewPager.addOnPageChangeListener(new CategoryPageChangeListener(this));
        // Posting delays the adjuster until after the current pass, so it runs once the title bar
        // is attached and laid out.
        titleBar.post(new HomeLayoutAdjuster(this));

        // 地区筛选抽屉
        drawerLayout.setDrawerCloseListener(new HomeBODrawerCloseListener(this));
        recommendLocationAdapter = new RecommendLocationAdapter(mContext, recommendLocations);
        recommendLocationList.setAdapter(recommendLocationAdapter);
        recommendLocationList.setOnItemClickListener(new BOHomeLocationListener(this));
        firstAdapter = new LocationAdapter(mContext, firstList);
        // The province adapter and the city adapter each have their own listener, so a tap acts on
        // the level that is listed.
        firstAdapter.setListener(new HomeBOSelectLocationListener(this));
        secondAdapter = new LocationAdapter(mContext, secondList);
        secondAdapter.setListener(new HomeBOChooseLocationListener(this));
        provinceTv.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        // The confirm button has its own listener instead of going through onClick.
        view(R.id.home_bo_filter_confirm_btn).setOnClickListener(new HomeBOClickListener(this));
    }

    @Override
    protected void initData() {
        reloadAll();
    }

    /**
     * The loading view hides after the slides, the menu, the background and the categories have
     * each answered.
     */
    private void reloadAll() {
        // The count must equal the number of requests started below: three in refreshData and one
        // in loadData.
        loadingView.loading(4);
        refreshData();
        // false rebuilds the pages as well as the category data.
        loadData(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The fragment is shown again, so the stored title mode is applied to the status bar
            // again.
            StatusBarUtils.applyStatusBarMode(titleDark, getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_bo_search_tv:
                BOInfoSearchActivity.start(mContext);
                break;
            case R.id.home_bo_message_layout:
                // The message centre requires a logged-in user; otherwise the login screen opens.
                if (MainApplication.isLoggedIn()) {
                    MessageCenterActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.home_bo_publish_tv:
                publish();
                break;
            case R.id.home_bo_filter_tv:
                drawerLayout.openDrawer(drawerView);
                // Recommended locations are fetched only while the list is empty, so the first
                // opening loads them and later openings reuse them.
                if (recommendLocations.isEmpty()) {
                    BusinessApi.getConfig(mContext, new HomeRecommendLocationCallback(this));
                }
                break;
            case R.id.home_bo_province_tv:
                // One list view serves both levels, and the adapter set here decides whether a tap
                // picks a province or a city.
                listView.setAdapter(firstAdapter);
                drawerLayout.openDrawer(drawerContent);
                // Provinces are listed under a fixed mark, and they are requested again on every
                // tap.
                BusinessApi.getMarkList(mContext, PROVINCE_MARK, null, new HomeBOFirstListCallback(this));
                break;
            case R.id.home_bo_city_tv:
                // Cities are listed under the chosen province's mark.
                if (selectedProvince == null) {
                    showToast(getString(R.string.home_bo_select_province_first));
                    return;
                }
                listView.setAdapter(secondAdapter);
                drawerLayout.openDrawer(drawerContent);
                BusinessApi.getMarkList(mContext, selectedProvince.mark, null, new HomeBOSecondListCallback(this));
                break;
            case R.id.loading_view:
                // 加载失败后点击重试
                reloadAll();
                break;
        }
    }

    /**
     * 下拉刷新：横幅、菜单和背景重新加载
     */
    void refreshData() {
        // The banner, the menu and the background are each fetched by a separate request with its
        // own callback.
        BannerApi.loadBanner(mContext, BannerApi.homeBannerType, "", new HomeSlideCallback2(this));
        SystemApi.listHomeButtons(mContext, new HomeMenuLoadCallback(this));
        SystemApi.listBackgrounds(mContext, "homeBackground", new HomeBackgroundCallback(this));
    }

    /**
     * 加载商机分类。onlyItems 为 true 时只更新分类数据（发布选择用），不重建分页
     */
    void loadData(boolean onlyItems) {
        // onlyItems is handed to the callback, which decides how much to rebuild.
        BusinessApi.getHomeInfo(mContext, new HomeBOCategoryCallback(this, onlyItems));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy, not in onDestroyView, so the kept fragment still receives
        // events while it has no view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 首页菜单保存后刷新
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(HomeRefreshEvent event) {
        // POSTING runs this on the thread that posts the event, and refresh updates views, so the
        // event has to be posted on the main thread.
        refresh();
    }

    /**
     * MainActivity 切回首页时刷新
     */
    public void refresh() {
        reloadAll();
    }

    /**
     * 筛选抽屉"确定"：选中的省、市生效，列表按市（未选市时按省）重新加载
     */
    void handleActionClick() {
        // The city takes precedence over the province. For example, a province with mark P and no
        // city gives the location P; confirming P again changes nothing and only closes the
        // drawers.
        confirmedProvince = selectedProvince;
        confirmedCity = selectedCity;
        String location = confirmedCity != null ? confirmedCity.mark
                : confirmedProvince != null ? confirmedProvince.mark : "";
        // Pages are updated only when the location really changes, so confirming the same choice
        // does not reload them.
        if (!location.equals(selectedLocation)) {
            selectedLocation = location;
            for (HomeBOListFragment listFragment : listFragments) {
                if (listFragment != null) {
                    listFragment.setLocation(selectedLocation);
                }
            }
            for (BORecommendLocationInfo info : recommendLocations) {
                // Each recommended entry is marked selected exactly when its location equals the
                // new location.
                info.selected = info.location.equals(selectedLocation);
            }
            recommendLocationAdapter.notifyDataSetChanged();
        }
        drawerLayout.closeDrawers();
    }

    /**
     * 发布商机：先登录，再选择分类
     */
    private void publish() {
        // Publishing requires login; a guest is sent to the login screen.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(mContext);
            return;
        }
        if (ListUtils.isEmpty(categoryItems)) {
            // The categories are fetched first; the dialog opens on the next tap.
            showLoading(getString(R.string.loading));
            loadData(true);
            return;
        }
        // The dialog lists the cached categories, and the callback receives the chosen one.
        DialogHelper.showCategoryDialog(mContext, categoryItems, new BOCategorySelectCallback(this));
    }

    /**
     * 未读消息数，0 时不显示
     */
    public void setUnreadMessageCount(int count) {
        // Returns early when called before bindViews has found the view.
        if (messageCountView == null) return;
        if (count > 0) {
            messageCountView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows 99+, and 99 shows 99.
            messageCountView.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            messageCountView.setVisibility(View.GONE);
        }
    }

    public void showMessagePoint() {
        // Returns early when called before bindViews has found the view.
        if (messagePoint == null) return;
        messagePoint.setVisibility(View.VISIBLE);
    }

    public void hideMessagePoint() {
        // Returns early when called before bindViews has found the view.
        if (messagePoint == null) return;
        messagePoint.setVisibility(View.GONE);
    }

    /**
     * Searches the kept root view, so it works only after onCreateView has inflated that view.
     */
    private View view(int id) {
        return rootView.findViewById(id);
    }
}
