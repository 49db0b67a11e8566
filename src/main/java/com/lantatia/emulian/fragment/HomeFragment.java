/*
 * Builds the home screen from several parts. A toolbar holds the location, search and message
 * entries. Below it is a pull-to-refresh scroll view with a banner, a menu grid, adverts and child
 * fragments for exchange rates, new supply and new purchases. refreshAll shows the loading view
 * and sends six requests, each answered by its own callback class that holds this fragment. It
 * runs from initData, from a HomeRefreshEvent on the EventBus and from refreshFragments, which
 * also refreshes the child fragments. Clicks on the bound views reach onClick, and publish actions
 * that first need a login continue in onActivityResult.
 */
package com.lantatia.emulian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.activity.PurchaseListActivity;
import com.lantatia.emulian.activity.SearchActivity;
import com.lantatia.emulian.activity.message.MessageCenterActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.activity.publish.PublishSourceActivity;
import com.lantatia.emulian.api.BannerApi;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.AdvertisementInfo;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.home.HomeExchangeRateFragment;
import com.lantatia.emulian.fragment.home.HomeNewPurchaseFragment;
import com.lantatia.emulian.fragment.home.HomeNewSourceFragment;
import com.lantatia.emulian.model.OrderNotifyType;
import com.lantatia.emulian.myhomebutton.entity.MenuEntity;
import com.lantatia.emulian.myhomebutton.widget.LineGridView;
import com.lantatia.emulian.adapter2.MenuGridAdapter;
import com.lantatia.emulian.prefs.event.HomeRefreshEvent;
import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshNestedScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页碎片
 */
public class HomeFragment extends BaseFragment {

    /**
     * Request codes passed to the login screen, so onActivityResult knows which publish screen to
     * open once login succeeds.
     */
    private static final int REQUEST_CODE_SUPPLY = 1;
    private static final int REQUEST_CODE_PURCHASE = 2;
    /**
     * Application类静态变量，在onCreateView中赋值
     */
    static MainApplication application;

    LoadingView loadingView;

    /**
     * 查看更多
     */
    LinearLayout seeMoreLayout;

    /**
     * 九宫格菜单布局
     */
    LineGridView menuGrid;
    LinearLayout menuLayout;
    /**
     * 首页菜单
     */
    List<MenuEntity> homeMenus;
    List<MenuEntity> bottomMenus;
    /**
     * 首页菜单适配器
     */
    MenuGridAdapter menuGridAdapter;
    /**
     * 广告图
     */
    ImageView advImage;
    SimpleDraweeView headerImage;
    SimpleDraweeView purchaseAdView;
    List<MenuEntity> extraMenus;

    /**
     * 状态栏颜色模式开关
     */
    boolean lightStatusBar;

    /**
     * 广告对象
     */
    AdvertisementInfo advertisement;
    /**
     * Targets for the two advert images; onClick hands them to ActionRouter.routeAction as they
     * are, including before any advert has loaded.
     */
    AdvertisementInfo purchaseAdvertisement;

    private HomeNewSourceFragment newSourceFragment;

    private HomeNewPurchaseFragment newPurchaseFragment;

    private HomeExchangeRateFragment exchangeRateFragment;

    public void showMessagePoint() {
        // messagePoint is only found in bindToolbarViews, so calls made before that return without
        // effect.
        if (messagePoint == null) return;
        messagePoint.setVisibility(View.VISIBLE);
    }

    public void hideMessagePoint() {
        if (messagePoint == null) return;
        messagePoint.setVisibility(View.GONE);
    }

    TextView locationText;
    TextView searchText;
    ImageView messageIcon;
    private View messagePoint;

    PullToRefreshNestedScrollView refreshLayout;

    BannerFragment bannerFragment;

    AppBarLayout appBar;
    View toolbarShadow;
    private View rootView;
    LinearLayout exchangeRateLayout;
    TextView todayExchangeRate;

    private TextView publishSupplyButton;
    private TextView publishPurchaseButton;

    @Override
    protected void bindViews(View contentView) {
        loadingView = (LoadingView) contentView.findViewById(R.id.loading_view);
        menuGrid = (LineGridView) contentView.findViewById(R.id.grid_view);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.home_button_ll);
        advImage = (ImageView) contentView.findViewById(R.id.img_advisement);
        purchaseAdView = (SimpleDraweeView) contentView.findViewById(R.id.purchase_ad);
        // The fragment itself is the click listener for these views; onClick dispatches on the
        // view id.
        advImage.setOnClickListener(this);
        purchaseAdView.setOnClickListener(this);
        seeMoreLayout = (LinearLayout) contentView.findViewById(R.id.rl_see_more);
        seeMoreLayout.setOnClickListener(this);
        exchangeRateLayout = (LinearLayout) contentView.findViewById(R.id.ll_today_exchange_rate);
        exchangeRateLayout.setVisibility(View.GONE);

        todayExchangeRate = (TextView) contentView.findViewById(R.id.today_exchange_rate);
        todayExchangeRate.setSelected(true);

        appBar = (AppBarLayout) contentView.findViewById(R.id.appbar);
        toolbarShadow = contentView.findViewById(R.id.toolbar_shadow);

        refreshLayout = (PullToRefreshNestedScrollView) contentView.findViewById(R.id.refresh_view);
        // Child fragments are declared in the layout, so they are looked up through
        // getChildFragmentManager; the result may be null, which refreshFragments checks for the
        // last three.
        bannerFragment = (BannerFragment) getChildFragmentManager().findFragmentById(R.id.banner_frag);

        exchangeRateFragment = (HomeExchangeRateFragment) getChildFragmentManager().findFragmentById(R.id.exchange_rate_frag);
        newSourceFragment = (HomeNewSourceFragment) getChildFragmentManager().findFragmentById(R.id.new_source_frag);
        newPurchaseFragment = (HomeNewPurchaseFragment) getChildFragmentManager().findFragmentById(R.id.new_purchase_frag);
        publishSupplyButton = (TextView) contentView.findViewById(R.id.publish_supply_btn);
        publishPurchaseButton = (TextView) contentView.findViewById(R.id.publish_purchase_btn);

        purchaseAdView = (SimpleDraweeView) contentView.findViewById(R.id.purchase_ad);
        purchaseAdView.setOnClickListener(this);
    }

    /**
     * 请求菜单背景图
     */
    private void loadButtonBackground() {
        SystemApi.getTypeItems(mContext, "buttonBackground", new BackgroundThumbCallback(this));
    }

    /**
     * 请求顶部横幅数据
     */
    private void loadSlides() {
        BannerApi.loadBanner(mContext, "slide", "", new HomeSlideCallback(this));
    }

    /**
     * 请求底图
     */
    private void loadAppExtension() {
        SystemApi.listAds(mContext, "appExtension", new HomeAdvertisementCallback(this));
    }

    /**
     * Loads the advert behind purchaseAdView, handled by HomeBannerCallback.
     */
    private void loadNewPurchaseAd() {
        SystemApi.listAds(mContext, "APPNewPurchaseAd", new HomeBannerCallback(this));
    }

    /**
     * 刷新所有数据
     */
    final void refreshAll() {
        // The loading view is shown before the six requests are issued; each request reports to
        // its own callback.
        loadingView.loading();
        loadButtonBackground();
        loadSlides();
        loadBanners();
        loadSourceInfo();
        loadAppExtension();
        loadNewPurchaseAd();
    }

    private void loadSourceInfo() {
        // Requests the exchange-rate list; SourceInfoCallback handles the reply.
        UserApi2.listExchangeRates(mContext, new SourceInfoCallback(this));
    }


    private void loadBanners() {

        // Home menu buttons come from listHomeButtons and are handled by HomeDataCallback.
        SystemApi.listHomeButtons(mContext, new HomeDataCallback(this));
    }

    /**
     * 注册事件
     */
    @Override
    protected void initView() {
        // Retry on the loading view is handled by HomeClickListener.
        loadingView.setRetryListener(new HomeClickListener(this));

        // Must run before anything touches locationText or messagePoint; onResume reads
        // locationText without a null check.
        bindToolbarViews();
        initRefresh();

        publishSupplyButton.setOnClickListener(this);
        publishPurchaseButton.setOnClickListener(this);

        // Uses the same 0.75 ratio that initRefresh applies to the screen width when it works out
        // the scroll distance.
        bannerFragment.setHeightRatio(0.75f);
        bannerFragment.setItemListener(new HomeSlideClickListener(this));
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        refreshLayout.setScrollingWhileRefreshingEnabled(true);
        refreshLayout.setKeepHeaderLayout(true);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener2(this));
        refreshLayout.setOnPullScrollChangeListener(new HomeScrollListener2(this));
        // Distance handed to HomeScrollChangeListener: 0.75 of the screen width minus toolbar and
        // status bar heights, e.g. width 1080, toolbar 168 and status bar 72 give 810 − 168 − 72 =
        // 570.
        int heightDelta = (int) (MainApplication.screenWidth * 0.75f) - getResources().getDimensionPixelSize(R.dimen.toolbar_height) - getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        refreshLayout.getRefreshableView().setOnScrollChangeListener(new HomeScrollChangeListener(this, heightDelta));
    }


    /**
     * 绑定头部控件
     */
    private void bindToolbarViews() {
        // These views are searched inside appBar, not in the whole fragment layout.
        locationText = (TextView) appBar.findViewById(R.id.location_tv);
        messagePoint = appBar.findViewById(R.id.message_point);
        searchText = (TextView) appBar.findViewById(R.id.search_tv);
        messageIcon = (ImageView) appBar.findViewById(R.id.message_iv);
        locationText.setOnClickListener(this);
        appBar.findViewById(R.id.search_tv).setOnClickListener(this);
        appBar.findViewById(R.id.message_iv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        refreshAll();
    }


    /**
     * Returns without effect when called before bindToolbarViews has set locationText.
     */
    public void setLocationText(String areaName) {
        if (locationText == null) return;
        locationText.setText(areaName);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Overwrites the static application field on each view creation.
        application = (MainApplication) getActivity().getApplication();
        // Registers at most once, because onCreateView can run again for the kept rootView and the
        // matching unregister is only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // fragment_home is inflated once per instance; later calls return the same tree with
        // isFirstCreate false.
        if (rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        } else {
            isFirstCreate = false;
        }
        // The kept view may still sit in an old container, and a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on the thread that posted the event, and refreshAll touches loadingView, so
     * HomeRefreshEvent has to be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(HomeRefreshEvent event) {
        refreshAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location_tv:
                CityListActivity.start(this.mContext);
                break;
            case R.id.search_tv:
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.img_advisement:
                ActionRouter.routeAction(mContext, advertisement);
                break;
            case R.id.message_iv:
                // A visible unread dot is cleared and the message-centre status is reported to the
                // host, which must be a BaseActivity or the cast throws; messages then open only
                // for a logged-in user.
                if (messagePoint.getVisibility() == View.VISIBLE) {
                    hideMessagePoint();
                    ((BaseActivity) getActivity()).updPointStatus(OrderNotifyType.MESSAGE_CENTRE.getValue());
                }
                if (MainApplication.isLoggedIn()) {
                    MessageCenterActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.publish_supply_btn:
                if (MainApplication.isLoggedIn()) {
                    PublishSourceActivity.start(mContext);
                } else {
                    // Starting login for a result lets onActivityResult open the supply publish
                    // screen once login returns RESULT_OK.
                    LoginActivity.startForResult(this, REQUEST_CODE_SUPPLY);
                }
                break;
            case R.id.publish_purchase_btn:
                if (MainApplication.isLoggedIn()) {
                    PublishAndUpdatePurchaseActivity.startPublishActivity(mContext);
                } else {
                    LoginActivity.startForResult(this, REQUEST_CODE_PURCHASE);
                }
                break;
            case R.id.purchase_ad:
                ActionRouter.routeAction(mContext, purchaseAdvertisement);
                break;
            case R.id.rl_see_more:
                PurchaseListActivity.startWithCategory(getActivity(), -1);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment is shown again, the status bar mode stored in lightStatusBar is
        // applied again.
        if (!hidden) {
            StatusBarUtils.applyStatusBarMode(lightStatusBar, getActivity());
        }
    }

    /**
     * Reloads this fragment's own requests, then each child fragment that bindViews found.
     */
    public void refreshFragments() {
        refreshAll();
        if (exchangeRateFragment != null) {
            exchangeRateFragment.refresh();
        }
        if (newSourceFragment != null) {
            newSourceFragment.refresh();
        }
        if (newPurchaseFragment != null) {
            newPurchaseFragment.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("HomeFragment", "onResume");
        // The cached area is read on each resume, and the label changes only when its text differs
        // from the cached area name.
        AreaInfo areaInfo = AreaCache.loadAreaInfo(mContext);
        if (!areaInfo.areaname.equals(locationText.getText())) {
            locationText.setText(areaInfo.areaname);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK login continues, to the publish screen chosen by the request code; a
        // cancelled login does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SUPPLY) {
                PublishSourceActivity.start(mContext);
            } else if (requestCode == REQUEST_CODE_PURCHASE) {
                PublishAndUpdatePurchaseActivity.startPublishActivity(mContext);
            }
        }
    }
}
