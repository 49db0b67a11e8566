/*
 * Runs the main screen: a fragment tab host whose five tabs are built in initTabs, plus unread
 * badges, location handling and startup requests. The static first-init flag limits the
 * navigation, area, hot-area and xm config loads and the location permission request to the first
 * initData in the process, while user info and home data load every time. A Baidu location result
 * fills the city and district fields, then updateLocationArea matches them against cached areas,
 * may prompt an area switch and reports the position; a one-shot AMap request starts alongside it.
 * currentTabIndex records the last tab actually shown, so login-gated tabs fall back to it when
 * login is cancelled, and onNewIntent and the static start helpers switch tabs through intent
 * extras.
 */
package com.lantatia.emulian.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.baas.tbk884.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.api.BannerApi;
import com.lantatia.emulian.api.DeviceApi;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.bean.NotificationInfo;
import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.model.OrderNotifyType;
import com.lantatia.emulian.core.ActivityStack;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.event.MessageReadEvent;
import com.lantatia.emulian.event.PurchaseOrderEvent;
import com.lantatia.emulian.fragment.AdvertisementBannerFragment;
import com.lantatia.emulian.fragment.BOAnalysisFragment;
import com.lantatia.emulian.fragment.HomeBOFragment;
import com.lantatia.emulian.fragment.MarketFragment2;
import com.lantatia.emulian.fragment.MeBOFragment;
import com.lantatia.emulian.fragment.PurchaseOrdersFragment;
import com.lantatia.emulian.fragment.mlzx.MlzxFragment;
import com.lantatia.emulian.utils.AppUpdater;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.DrawableLoader;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.view.CustomFragmentTabHost;
import com.keien.mxupdateandroidmodule.MxUpdateManage;
import com.keien.mxupdeteandroid.AaFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主界面
 */
@RuntimePermissions
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    /**
     * Log tag used when printing location results.
     */
    private static final String TAG = "MainActivity";
    /**
     * Intent extra with the tab index to show; onNewIntent reads it and keeps the current tab when
     * it is absent.
     */
    public static final String EXTRA_CURRENT_FRAGMENT = "current_fragment";
    /**
     * Market sub-page index; onNewIntent only acts when it equals MarketFragment2.TAB_SOURCE,
     * which is also its default.
     */
    public static final String EXTRA_MARKET_FRAGMENT_INDEX = "market_fragment_index";
    /**
     * Source category id for the market page; onNewIntent reads -1 when it is absent.
     */
    public static final String EXTRA_MARKET_CAT_ID = "market_cat_id";

    /**
     * Any result for this code retries the location permission request, whatever the resultCode.
     */
    public static final int REQUEST_CODE_SETTINGS = 101;
    public static final int REQUEST_CODE_REFRESH = 99;
    public static final int REQUEST_CODE_LOGIN_CART = 102;
    /**
     * On RESULT_OK the analysis tab is recorded as current; on RESULT_CANCELED the tab host
     * returns to the previously recorded tab.
     */
    public static final int REQUEST_CODE_LOGIN_BO_ANALYSIS = 103; //BO分析需要登录

    /**
     * Tab positions follow the order initTabs adds them: home 0, market 1, BO analysis 2, MLZX 3,
     * me 4.
     */
    public static final int TAB_INDEX_HOME = 0;
    public static final int TAB_INDEX_MARKET = 1;
    public static final int TAB_INDEX_CART = 2;
    public static final int TAB_INDEX_MLZX = 3;
    public static final int TAB_INDEX_ME = 4;
    //BO分析
    public static final int TAB_INDEX_BO_ANALYSIS = 2;

    /**
     * Tags name the tab specs and are also the keys for finding each tab's fragment.
     */
    public static final String TAB_HOME = "tab_home";
    public static final String TAB_MARKET = "tab_market";
    public static final String TAB_CART = "tab_cart";
    public static final String TAB_MLZX = "tab_mlzx";
    public static final String TAB_ME = "tab_me";
    //BO分析
    public static final String TAB_BO_ANALYSIS = "tab_bo_analysis";

    /**
     * Static, so it stays false for later instances in the same process and the one-time loads in
     * initData do not repeat.
     */
    private static boolean sFirstInit = true;
    /**
     * Set from getApplication in onCreate.
     */
    private static MainApplication sApp;
    /**
     * 两次按返回键退出应用的有效间隔
     */
    private static final long BACK_PRESS_INTERVAL_MS = 2000L;

    /**
     * City and district from the latest network location, with a trailing 市, 县 or 区 removed; read
     * by updateLocationArea.
     */
    private String city, district;

    /**
     * Time of the previous back press; 0 until the first press.
     */
    private long lastBackPressTime;

    /**
     * Baidu client created in startLocation and stopped in onDestroy.
     */
    private LocationClient locationClient;

    CustomFragmentTabHost tabHost;
    /**
     * Red dot on the me tab; bound when that tab's indicator is built.
     */
    private ImageView mePointView;
    private HomeBOFragment homeBOFragment;
    private MarketFragment2 marketFragment;
    private MeBOFragment meBOFragment;
    //BO分析
    private FrameLayout boUnreadLayout;
    private TextView boUnreadCountView;

    /**
     * Handed to the market tab in initTabs; onNewIntent writes the source page and category here
     * when the market fragment does not exist yet, so they travel with the tab's arguments.
     */
    Bundle marketArgs = new Bundle();
    /**
     * Guards initTabs so the tabs are added only once per instance.
     */
    private boolean tabsInitialized;
    /**
     * Last tab actually shown; login-gated tabs leave it unchanged until login succeeds.
     */
    private int currentTabIndex = TAB_INDEX_HOME;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void findViews() {
        tabHost = findViewById(android.R.id.tabhost);
    }

    @Override
    protected void initData() {
        //主界面打开，不统计基础指标
        mStatistics = false;
        // Runs on every initData, not only on the first creation.
        AppUpdater updater = new AppUpdater(this);
        updater.checkVersion(false);
        // These loads and the permission request run once per process; see sFirstInit.
        if (sFirstInit) {
            loadNavigationConfig();
            loadStartupConfig();
            loadSettings();
            loadXmConfig();
            //请求位置权限
            LocationPermissionHelper.requestLocation(this);
            sFirstInit = false;
        }

        // Wallet account and home data are fetched on every creation; both branch on login state.
        loadUserInfo();
        refreshData();
    }

    @Override
    protected void initViews() {
        // The update fragment and update check start before the tab host is set up.
        init();
        updateExp();
        setTransStatusBar();
        //没有网络加个提示
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            toast("当前网络不可用");
        }

        // setup must run before any tab is added; realtabcontent is the container that holds the
        // tab fragments.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Tab changes go to onTabChanged, which gates the login-only tabs.
        tabHost.setOnTabChangedListener(this);

        loadBottomBackground();

        initTabs();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从系统设置页返回，尝试请求定位权限
        if (requestCode == REQUEST_CODE_SETTINGS) {
            LocationPermissionHelper.requestLocation(this);
        } else if (resultCode == RESULT_OK) {
            //首页刷新
            if (requestCode == REQUEST_CODE_REFRESH) {
                // Reloads either the purchase count or the popup banner, depending on login state.
                refreshData();
            } else if (requestCode == REQUEST_CODE_LOGIN_CART) {
                //登录购物车
                EventBus.getDefault().post(new PurchaseOrderEvent(""));
            } else if (requestCode == REQUEST_CODE_LOGIN_BO_ANALYSIS) {
                // The analysis tab is already selected in the tab host; this records it so a later
                // cancelled login falls back here.
                currentTabIndex = TAB_INDEX_BO_ANALYSIS;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_LOGIN_BO_ANALYSIS) {
                // onTabChanged returned before updating currentTabIndex, so this switches back to
                // the tab shown before the login screen.
                tabHost.setCurrentTab(currentTabIndex);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the first press lastBackPressTime is 0, so period is the whole epoch time and always
        // exceeds the interval.
        long period = System.currentTimeMillis() - lastBackPressTime;
        // Updated on every press, so each press opens a new window; presses at 10000 and 11500 ms
        // give period 1500 and exit, while 10000 and 12500 give 2500 and only toast again.
        lastBackPressTime = System.currentTimeMillis();
        if (period > BACK_PRESS_INTERVAL_MS) {
            Toast.makeText(this, R.string.exit_toast, Toast.LENGTH_SHORT).show();
        } else {
            // Finishes every tracked activity before this one finishes itself.
            ActivityStack.getInstance().finishAll();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subscribers below refresh the unread state after login changes and message reads.
        EventBus.getDefault().register(this);
        sApp = (MainApplication) getApplication();
        // Launches from a push notification carry isJPush, typeid and value; they are wrapped in a
        // SlideInfo (typeid -1 when missing) and routed before super.onCreate builds this screen.
        boolean isJPush = getIntent().getBooleanExtra("isJPush", false);
        if (isJPush) {
            SlideInfo slideInfo = new SlideInfo();
            slideInfo.typeid = getIntent().getIntExtra("typeid", -1);
            slideInfo.value = getIntent().getStringExtra("value");
            ActionRouter.routeAction(this, slideInfo);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Only the Baidu client is stopped here; the AMap client in initOsVersionAndLocation is a
        // local one-shot request.
        if (locationClient != null) locationClient.stop();
        super.onDestroy();
    }

    /**
     * 登录或退出登录后，刷新未读状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BOActionEvent event) {
        // Any other action message is ignored.
        if (event.getMsg().equals("login") || event.getMsg().equals("logout")) {
            getNotificationInfo(false);
        }
    }

    /**
     * 消息已读后刷新未读消息状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRefresh(MessageReadEvent event) {
        getNotificationInfo(false);
    }

    /**
     * 打开主界面并切换到指定页
     */
    public static void startWithFragment(Context context, int index) {
        // With CLEAR_TOP and SINGLE_TOP an existing instance receives this intent in onNewIntent,
        // which applies the index.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_CURRENT_FRAGMENT, index);
        //清除栈中MainActivity之上的Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the market on its source page filtered to cat_id; 0 is the market sub-page index that
     * onNewIntent compares with MarketFragment2.TAB_SOURCE.
     */
    public static void startWithMarketCat(Context context, int cat_id) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_CURRENT_FRAGMENT, TAB_INDEX_MARKET);
        intent.putExtra(EXTRA_MARKET_FRAGMENT_INDEX, 0);
        intent.putExtra(EXTRA_MARKET_CAT_ID, cat_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * No category extra is set, so onNewIntent reads -1 for it when the sub-page defaults to
     * TAB_SOURCE.
     */
    public static void startWithMarket(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_CURRENT_FRAGMENT, TAB_INDEX_MARKET);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 统一跳转到首页并在栈中清除其他activity
     */
    public static void startHome(Context context) {
        startWithFragment(context, TAB_INDEX_HOME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to the current tab, so an intent without the extra leaves the tab as is.
        int index = intent.getIntExtra(EXTRA_CURRENT_FRAGMENT, currentTabIndex);
        if (index == TAB_INDEX_MARKET) {
            int marketTabIndex = intent.getIntExtra(EXTRA_MARKET_FRAGMENT_INDEX, MarketFragment2.TAB_SOURCE);
            if (marketTabIndex == MarketFragment2.TAB_SOURCE) {
                int cat = intent.getIntExtra(EXTRA_MARKET_CAT_ID, -1);
                // The fragment exists only after the market tab has been created; until then the
                // choice is kept in marketArgs.
                if (getMarketFragment() != null)
                    getMarketFragment().selectSourceCat(cat);
                else {
                    marketArgs.putInt(MarketFragment2.ARG_CUR_INDEX, MarketFragment2.TAB_SOURCE);
                    marketArgs.putInt(MarketFragment2.ARG_SOURCE_CAT_ID, cat);
                }
            }
        }
        // When the index differs from the shown tab, the tab host reports the change to
        // onTabChanged, which applies the login gating.
        tabHost.setCurrentTab(index);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results and this activity to LocationPermissionHelper.
        LocationPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged out: both message dots are hidden and no notification request is made.
        if (!MainApplication.isLoggedIn()) {
            if (mePointView != null) mePointView.setVisibility(View.GONE);
            if (getHomeBOFragment() != null) getHomeBOFragment().hideMessagePoint();
            return;
        }
        // Only this call passes true; tab changes and events pass false.
        getNotificationInfo(true);
    }

    /**
     * super is not called, so no view or fragment state is put into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存实例状态
    }

    @Override
    public void onTabChanged(String tabId) {
        if (tabHost == null) return;
        // The tag is read from the tab host instead of the tabId parameter.
        final String currentId = tabHost.getCurrentTabTag();
        if (TAB_HOME.equals(currentId)) {
            currentTabIndex = TAB_INDEX_HOME;
            getNotificationInfo(false);
        } else if (TAB_MARKET.equals(currentId)) {
            currentTabIndex = TAB_INDEX_MARKET;
        } else if (TAB_CART.equals(currentId)) {
            // Returns without updating currentTabIndex; when login succeeds onActivityResult posts
            // the order event.
            if (!MainApplication.isLoggedIn()) {
                LoginActivity.startForResult(this, REQUEST_CODE_LOGIN_CART);
                return;
            }
            currentTabIndex = TAB_INDEX_CART;
            EventBus.getDefault().post(new PurchaseOrderEvent(""));
        } else if (TAB_MLZX.equals(currentId)) {
            currentTabIndex = TAB_INDEX_MLZX;
        } else if (TAB_ME.equals(currentId)) {
            // Only a visible dot is cleared and reported, so selecting the tab again does not
            // report again.
            if (mePointView.getVisibility() == View.VISIBLE) {
                mePointView.setVisibility(View.GONE);
                updPointStatus(OrderNotifyType.MINE.getValue());
            }
            getNotificationInfo(false);
            currentTabIndex = TAB_INDEX_ME;
        } else if (TAB_BO_ANALYSIS.equals(currentId)) { //BO分析
            // As with the cart, currentTabIndex keeps the previous tab until login returns, and
            // onActivityResult restores it on cancel.
            if (!MainApplication.isLoggedIn()) {
                LoginActivity.startForResult(this, REQUEST_CODE_LOGIN_BO_ANALYSIS);
                return;
            }
            // Passes the analysis point type to updPointStatus each time the tab is shown while
            // logged in.
            updPointStatus(OrderNotifyType.INFO_DISCOVERY.getValue());
            currentTabIndex = TAB_INDEX_BO_ANALYSIS;
        }
    }

    @Override
    protected void refreshBOInfoUnreadCount() {
        // The badge views exist only after initTabs has built the analysis tab; before that
        // nothing happens.
        if (boUnreadLayout != null && boUnreadCountView != null) {
            List<NotificationInfo> infos = AppPrefs.getNotificationInfo();
            // A null or empty stored list hides the badge.
            if (ListUtils.isEmpty(infos)) {
                boUnreadLayout.setVisibility(View.GONE);
                return;
            }
            for (NotificationInfo n : infos) {
                // Only the INFO_DISCOVERY entry drives this badge; if several match, the last one
                // wins.
                if (n.pointId == OrderNotifyType.INFO_DISCOVERY.getValue()) {
                    if (n.pointNum > 0) {
                        // Example: pointNum 7 shows 7, 150 shows 99, and 0 or less hides the
                        // badge.
                        boUnreadLayout.setVisibility(View.VISIBLE);
                        //超过99只显示99
                        boUnreadCountView.setText(n.pointNum > 99 ? "99" : String.valueOf(n.pointNum));
                    } else {
                        boUnreadLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected void refreshUnreadMessageCount(int status) {
        // The getters fill the cached fields, so the fields are non-null once the check passes.
        if (getHomeBOFragment() != null) homeBOFragment.setUnreadMessageCount(status);
        if (getMeBOFragment() != null) meBOFragment.setUnreadMessageCount(status);
    }

    @Override
    public void refreshPointStatus() {
        List<NotificationInfo> infos;
        infos = AppPrefs.getNotificationInfo();
        // With no stored entries nothing changes, so existing dots keep their state.
        if (infos == null || infos.size() <= 0) return;
        // The home message dot follows its count both ways, while the me dot is only turned on
        // here; it is hidden in onTabChanged and onResume.
        for (NotificationInfo n : infos) {
            //首页消息中心是否有未读小点
            if (n.pointId == OrderNotifyType.MESSAGE_CENTRE.getValue() && getHomeBOFragment() != null) {
                if (n.pointNum > 0) getHomeBOFragment().showMessagePoint();
                else getHomeBOFragment().hideMessagePoint();
            }
            //我的是否有未读小点
            if (n.pointId == OrderNotifyType.MINE.getValue() && n.pointNum > 0) mePointView.setVisibility(View.VISIBLE);
        }
    }

    final void initTabs() {
        // A second call keeps the existing tabs.
        if (tabsInitialized) return;
        tabHost.clearAllTabs();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Only the market tab gets arguments, the shared marketArgs bundle.
        addTabWithResources(inflater, TAB_HOME, HomeBOFragment.class, R.drawable.tab_home, R.string.home, null);
        addTabWithResources(inflater, TAB_MARKET, MarketFragment2.class, R.drawable.tab_market, R.string.market, marketArgs);
        //BO分析
        addTabWithResources(inflater, TAB_BO_ANALYSIS, BOAnalysisFragment.class, R.drawable.tab_bo_analysis, R.string.tab_bo_analysis, null);
        addTabWithResources(inflater, TAB_MLZX, MlzxFragment.class, R.drawable.tab_mlzx, R.string.mlzx, null);
        addTabWithResources(inflater, TAB_ME, MeBOFragment.class, R.drawable.tab_me, R.string.me, null);
        tabHost.setCurrentTab(TAB_INDEX_HOME);
        //去掉tabWidget之间的分割线
        tabHost.getTabWidget().setDividerDrawable(null);

        tabsInitialized = true;
    }

    private void initLocationOption() {
        // High accuracy mode, bd09ll coordinates and address fields are requested; GPS and
        // location descriptions are turned off.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);

        option.setOpenGps(false);
        option.setIsNeedLocationDescribe(false);

        // locationClient must already exist; startLocation creates it before calling this.
        locationClient.setLocOption(option);
    }

    final void showPopupBannerIfNeeded() {
        // Stored date of the last popup request, compared as a yyyy-MM-dd string.
        String key = AppPrefs.getLastPopupDate();
        //当天已经启动过APP，不再获取弹出广告
        String today = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
        if (key.equals(today)) return;
        // Saved before the request, so the popup is requested at most once per calendar day even
        // if loading fails.
        AppPrefs.setLastPopupDate(today);
        BannerApi.loadBanner(mContext, "popupBanner", "", new BannerCallback(this));
    }

    private void loadStartupConfig() {
        SystemApi.listAreas(mContext, new ProvinceListCallback(this));
    }

    /**
     * 加载xm配置信息
     */
    private void loadXmConfig() {
        SystemApi.getConfig(mContext, "xm", new MainBankCardCallback(this));
    }

    /**
     * This and the other loaders above pass this activity to their callbacks and run only from the
     * first-init branch of initData.
     */
    private void loadNavigationConfig() {
        ProductApi2.listCategories(mContext, -1, new MainCategoryCallback(this));
    }

    private void loadSettings() {
        SystemApi.listHotAreas(mContext, new CityListCallback3(this));
    }

    final void refreshHomeTab() {
        // Does nothing until the home fragment exists.
        if (getHomeBOFragment() != null) getHomeBOFragment().refresh();
    }

    private void ignoreTabRefresh(String tab) {

    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    protected void onLocationRationale(PermissionRequest request) {
        // The PermissionRequest is handed to the dialog listener, which can proceed with it or
        // cancel it.
        DialogHelper.showConfirmDialog(mContext, "示例应用要使用你当前的位置", "允许访问地理位置信息，以方便快速定位到你的位置",
                "允许", "拒绝", new ConfirmDialogListener(this, request));
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationDenied() {
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void showNeverAskAgain() {
        // Shown when the permission is permanently denied; a result with REQUEST_CODE_SETTINGS in
        // onActivityResult requests location again.
        DialogHelper.showConfirmDialog(mContext, "无法获取你当前的位置", "请点击“设置”-“权限”-打开“定位”权限", "设置", "取消",
                new PermissionSettingsListener(this));
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    protected void startLocation() {
        // A new Baidu client on each call; only the latest one is kept for onDestroy.
        locationClient = new LocationClient(getApplicationContext());

        initLocationOption();

        // Results arrive in LocationReceiver, which updates city and district.
        locationClient.registerLocationListener(new LocationReceiver());

        locationClient.start();
        // Starts the one-shot AMap request alongside the Baidu client.
        initOsVersionAndLocation();
    }

    /**
     * 保存安卓版本对照表，同时获取高德地图定位数据
     */
    private void initOsVersionAndLocation() {
        // The table is stored only when none has been saved yet.
        if (ListUtils.isEmpty(AppPrefs.getSdk())) {
            //安卓对应的版本
            Map<String, String> relatedVersions = new HashMap<>();
            // Keys are Android API levels as strings; values are the matching release names.
            relatedVersions.put("1", "1.0");
            relatedVersions.put("2", "1.1");
            relatedVersions.put("3", "1.5");
            relatedVersions.put("4", "1.6");
            relatedVersions.put("5", "2.0");
            relatedVersions.put("6", "2.0.1");
            relatedVersions.put("7", "2.1.x");
            relatedVersions.put("8", "2.2.x");
            relatedVersions.put("9", "2.3-2.3.2");
            relatedVersions.put("10", "2.3.3-2.3.4");
            relatedVersions.put("11", "3.0.x");
            relatedVersions.put("12", "3.1.x");
            relatedVersions.put("13", "3.2");
            relatedVersions.put("14", "4.0-4.0.2");
            relatedVersions.put("15", "4.0.3-4.0.4");
            relatedVersions.put("16", "4.1-4.1.1");
            relatedVersions.put("17", "4.2-4.2.2");
            relatedVersions.put("18", "4.3");
            relatedVersions.put("19", "4.4");
            relatedVersions.put("20", "4.4W");
            relatedVersions.put("21", "5.0");
            relatedVersions.put("22", "5.1");
            relatedVersions.put("23", "6.0");
            relatedVersions.put("24", "7.0");
            relatedVersions.put("25", "7.1");
            relatedVersions.put("26", "8.0");
            relatedVersions.put("27", "8.1");
            relatedVersions.put("28", "9.0");
            relatedVersions.put("29", "10.0");
            AppPrefs.setSdk(relatedVersions);
        }

        //对应的定位数据
        AMapLocationClient locationClient = new AMapLocationClient(mContext);
        // This local client is separate from the Baidu locationClient field; its results go to
        // AMapLocationCallback.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(new AMapLocationCallback(this));
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        locationOption.setOnceLocation(true);
        // The single request returns the most recent fix.
        locationOption.setOnceLocationLatest(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    protected void refreshData() {
        // Logged in: fetch the purchase count; logged out: show the daily popup banner if it is
        // due.
        if (MainApplication.isLoggedIn()) {
            PurchaseApi.getPurchaseCount(this, new HomeContentCallback(this));
        } else {
            showPopupBannerIfNeeded();
        }
    }

    private void loadUserInfo() {
        // Needs the current user's id, so it only runs when logged in.
        if (MainApplication.isLoggedIn()) WalletApi.getWalletAccount(mContext, MainApplication.getCurrentUser().userid, new AccountInfoCallback(this));
    }

    public int getTabHeight() {
        // Returns 0 before the tab host has been laid out.
        return tabHost.getHeight();
    }

    /**
     * 添加更新模块的Fragment
     */
    private void init() {
        // Uses the platform fragment manager, separate from the support manager that holds the tab
        // fragments.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AaFragment mFragment = new AaFragment();
        transaction.add(R.id.mxmaincontent, mFragment);
        // commit schedules the add; it does not run at once.
        transaction.commit();
    }

    //检查更新
    public void updateExp() {
        String mUpdateId = "20192816833";
        // A new MxUpdateManage is created on each initViews, with this activity passed to both
        // calls.
        MxUpdateManage mxUpdateManage = new MxUpdateManage(this);
        mxUpdateManage.update(mUpdateId, this);
    }

    private HomeBOFragment getHomeBOFragment() {
        // Found by the tab tag and cached; stays null until the home tab's fragment has been
        // created.
        if (homeBOFragment == null) homeBOFragment = (HomeBOFragment) getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
        return homeBOFragment;
    }

    private MarketFragment2 getMarketFragment() {
        // Null until the market tab has been created, which is why onNewIntent falls back to
        // marketArgs.
        if (marketFragment == null) marketFragment = (MarketFragment2) getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MARKET);
        return marketFragment;
    }

    private MeBOFragment getMeBOFragment() {
        // Found by the TAB_ME tag and cached once present.
        if (meBOFragment == null) meBOFragment = (MeBOFragment) getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_ME);
        return meBOFragment;
    }

    /**
     * 请求底部菜单
     */
    private void loadBottomMenu() {
        // Passes the bottomMenu key and a fixed version string to the banner API; results go to
        // MainDataCallback.
        BannerApi.loadBanner(mContext, "bottomMenu", "3.6", new MainDataCallback(this));
    }

    /**
     * 请求底部背景图
     */
    private void loadBottomBackground() {
        // Requested on every initViews, unlike the one-time config loads.
        SystemApi.listBackgrounds(this, "bottomBackground", new MainBackgroundCallback(this));
    }

    /**
     * 在子线程中处理定位结果
     */
    private void uploadLocation(BDLocation location) {
        // Each call starts a new thread that runs LocationLogTask with the given location.
        new Thread(new LocationLogTask(this, location)).start();
    }

    private void reportPushRegistration(int areaid, String addressJson) {
        // Sends the current user id and push registration ID, so it needs a logged-in user; it
        // only receives address JSON, which LocationReceiver builds only when logged in.
        DeviceApi.uploadDeviceLocation(mContext,
                MainApplication.getCurrentUser().userid,
                JPushInterface.getRegistrationID(mContext),
                areaid,
                addressJson,
                new MainEmptyCallback(this));
    }

    final void updateLocationArea(String addressJson) {
        // No city and no district leaves nothing to match.
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) return;
        List<AreaInfo> areas = AreaCache.loadAreaList(this);
        List<AreaInfo> hotAreas = AreaCache.loadHotAreaList(this);
        // With both cached lists null or empty no match is possible.
        if ((areas == null || areas.isEmpty()) && (hotAreas == null || hotAreas.isEmpty())) {
            return;
        }
        AreaInfo matchArea = null;
        // The district is tried first, so a matching district wins over the city.
        if (!TextUtils.isEmpty(district)) {
            matchArea = findAreaByName(district, areas, hotAreas);
        }
        if (matchArea == null && !TextUtils.isEmpty(city)) {
            matchArea = findAreaByName(city, areas, hotAreas);
        }
        if (matchArea == null) {
            return;
        }
        // Compared with the saved area; the switch prompt appears only when they differ.
        int areaId = AreaCache.loadAreaInfo(this).areaid;
        if (areaId != matchArea.areaid) {
            promptSwitchArea(matchArea);
        }
        //上报定位信息
        if (!TextUtils.isEmpty(addressJson)) {
            // Reporting does not wait for the prompt and uses the matched area, not the saved one.
            reportPushRegistration(matchArea.areaid, addressJson);
        }
    }

    private void promptSwitchArea(final AreaInfo area) {
        // The listener receives the matched area for the user's choice.
        DialogHelper.showConfirmDialog(this, "定位", "系统定位到您现在在" + area.areaname + ",\n是否切换到" + area.areaname + "？",
                "切换", "取消", new AreaConfirmDialogListener(this, area));
    }

    private AreaInfo findAreaByName(String name, List<AreaInfo> areas, List<AreaInfo> hotAreas) {
        // Hot areas are searched first, then the full list; the first match is returned.
        if (hotAreas != null) {
            for (AreaInfo area : hotAreas) {
                // Prefix match both ways: name 杭州 matches area 杭州市, and name 杭州市 matches area 杭州.
                if (area.areaname.startsWith(name) || name.startsWith(area.areaname)) {
                    return area;
                }
            }
        }

        if (areas != null) {
            for (AreaInfo area : areas) {
                if (area.areaname.startsWith(name) || name.startsWith(area.areaname)) {
                    return area;
                }
            }
        }
        // Null when neither list matches.
        return null;
    }

    final void showSlides(List<SlideInfo> data) {
        int tabIndex;
        String tag;
        Class clazz;

        LayoutInflater inflater = LayoutInflater.from(this);
        for (SlideInfo item : data) {
            // Maps the slide value to an index; unknown values give -1.
            switch (item.value) {
                case "purchaseOrder":
                    tabIndex = 1;
                    break;
                case "homePage":
                    tabIndex = 0;
                    break;
                case "myHomePage":
                    tabIndex = 4;
                    break;
                case "MLZX":
                    tabIndex = 3;
                    break;
                case "shop":
                    tabIndex = 2;
                    break;
                case "myBOAnalysis":
                    tabIndex = 5;
                    break;
                default:
                    tabIndex = -1;
                    break;
            }

            // Maps the index to a tab tag and fragment class; -1 falls back to the home tab.
            switch (tabIndex) {
                case 0:
                    tag = TAB_HOME;
                    clazz = HomeBOFragment.class;
                    break;
                case 1:
                    tag = TAB_CART;
                    clazz = PurchaseOrdersFragment.class;
                    break;
                case 2:
                    tag = TAB_MARKET;
                    clazz = MarketFragment2.class;
                    break;
                case 3:
                    tag = TAB_MLZX;
                    clazz = MlzxFragment.class;
                    break;
                case 4:
                    tag = TAB_ME;
                    clazz = MeBOFragment.class;
                    break;
                //BO分析
                case 5:
                    tag = TAB_BO_ANALYSIS;
                    clazz = BOAnalysisFragment.class;
                    break;
                default:
                    tag = TAB_HOME;
                    clazz = HomeBOFragment.class;
                    break;
            }

            // Slides missing image_src, image_set or title are skipped.
            if (TextUtils.isEmpty(item.image_src) || TextUtils.isEmpty(item.image_set) || TextUtils.isEmpty(item.title)) {
                continue;
            }

            DrawableLoader drawableLoader = new DrawableLoader();
            // Loads the two images asynchronously; SlideBannerCallback receives the inflater, tag,
            // class and item for when they arrive.
            drawableLoader.execute(item.image_src1, item.image_set);
            drawableLoader.setListener(new SlideBannerCallback(this, inflater, tag, clazz, item));
        }
    }

    void showImportantNotice(String message) {
        // Shows the message with a single view button handled by MainPurchaseDialogListener.
        DialogHelper.showNoticeDialog(this, true, "重要信息", message, "立即查看",
                new MainPurchaseDialogListener(this));
    }

    final void showBannerDialog(List<Object> banners) {
        // The inflated layout declares the banner fragment, which is then found by id after the
        // dialog is shown.
        ViewGroup group = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_activity_advertisement_banner, null);
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.home_banner_dialog).setView(group).show();
        AdvertisementBannerFragment fragment = (AdvertisementBannerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.banner_fragment);
        fragment.showAd(dialog);
        fragment.setBanners(banners);
        // Zero padding lets the banner fill the dialog window.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        fragment.setClickListener(new MainSlideItemClickListener(this));
    }

    final View addTabWithDrawables(LayoutInflater inflater, String tag, Class clazz,
                                   Drawable drawable, Drawable selectedDrawable, String tabText, Bundle args) {
        // attachToRoot is false; the view is used as the tab indicator instead.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.main_tab_view, tabHost.getTabWidget(), false);

        ImageView imageView = layout.findViewById(R.id.tab_widget_icon);

        StateListDrawable states = new StateListDrawable();
        // The minus sign means not selected: drawable shows on unselected tabs, selectedDrawable
        // on the selected one.
        states.addState(new int[]{-android.R.attr.state_selected}, drawable);
        states.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);

        imageView.setBackgroundDrawable(states);
        TextView textView = layout.findViewById(R.id.tab_widget_content);
        textView.setText(tabText);
        // The badge views are kept so the dot and count can be updated later.
        if (tag.equals(TAB_ME)) mePointView = (ImageView) layout.findViewById(R.id.tab_widget_point);
        if (tag.equals(TAB_BO_ANALYSIS)) {
            boUnreadLayout = (FrameLayout) layout.findViewById(R.id.tab_unread_count_layout);
            boUnreadCountView = (TextView) layout.findViewById(R.id.tab_unread_count_tv);
        }
        // The tag names both the tab and its fragment, which the cached getters rely on.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(layout), clazz, args);

        return layout;
    }

    private View addTabWithResources(LayoutInflater inflater, String tag, Class clazz,
                                     int drawable, int title, Bundle args) {
        // Same as addTabWithDrawables, but with a resource icon and no explicit selected-state
        // drawable.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.main_tab_view, tabHost.getTabWidget(), false);
        ImageView imageView = layout.findViewById(R.id.tab_widget_icon);
        imageView.setImageResource(drawable);
        TextView textView = layout.findViewById(R.id.tab_widget_content);
        textView.setText(title);
        if (tag.equals(TAB_ME)) mePointView = (ImageView) layout.findViewById(R.id.tab_widget_point);
        if (tag.equals(TAB_BO_ANALYSIS)) {
            boUnreadLayout = (FrameLayout) layout.findViewById(R.id.tab_unread_count_layout);
            boUnreadCountView = (TextView) layout.findViewById(R.id.tab_unread_count_tv);
        }
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(layout), clazz, args);

        return layout;
    }

    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.log(TAG, "定位结果：" + GsonHolder.getGson().toJson(location));
            // Only network-based results are used; every other location type is ignored.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                city = location.getCity();
                district = location.getDistrict();
                // The trailing 市 is removed so prefix matching works, e.g. 杭州市 becomes 杭州.
                if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                // A trailing 县 or 区 is removed from the district.
                if (!TextUtils.isEmpty(district) && (district.endsWith("县") || district.endsWith("区"))) {
                    district = district.substring(0, district.length() - 1);
                }
                String addrJson = null;
                // Logged out: addrJson stays null, so updateLocationArea may still prompt a switch
                // but reports nothing.
                if (MainApplication.isLoggedIn()) {
                    //已登录时附带详细地址信息
                    Map<String, Object> address = new HashMap<>();
                    address.put("address", location.getAddrStr());
                    address.put("addrStr", location.getStreet());
                    address.put("buildingName", TextUtils.isEmpty(location.getBuildingName()) ? "" : location.getBuildingName());
                    address.put("latitude", location.getLatitude());
                    address.put("longitude", location.getLongitude());
                    address.put("country", location.getCountry());
                    address.put("city", location.getCity());
                    address.put("distrct", location.getDistrict());
                    // Serialized with the shared Gson instance.
                    addrJson = GsonHolder.getGson().toJson(address);
                }
                // Runs with the trimmed city and district just stored.
                updateLocationArea(addrJson);
            }
        }
    }
}
