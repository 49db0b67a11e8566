/*
 * Loads one goods source, either live by catId and wgoodsId or as an order snapshot by orderId,
 * and binds it in two steps. SourceDetailLoadCallback fills sourceInfo and calls
 * onSourceInfoLoaded. That method requests the ads and passes the raw JSON on to
 * SourceDetailCallback, after which bindDetail draws the page. Package-visible fields are shared
 * with these callbacks and listener classes; SourceCollectCallback, for one, sets
 * sourceInfo.isFocus. EventBus events keep the video and picture buttons in step with the gallery,
 * and play the cart animation only while the page is in the foreground.
 */
package com.lantatia.emulian.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.media.MediaMetadataRetriever;
import android.support.design.widget.AppBarLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.adapter.GoodsSpecThreeAdapter;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.api.ProductApi;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.AdvertisementInfo;
import com.lantatia.emulian.bean.MetaSourceInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.bean.SourceImage;
import com.lantatia.emulian.bean.SourceShipperInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.PurchaseOrderEvent;
import com.lantatia.emulian.event.SourceDetailEvent;
import com.lantatia.emulian.fragment.BannerSourceFragment;
import com.lantatia.emulian.fragment.ImageTextFragment2;
import com.lantatia.emulian.utils.DensityUtil;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ShareUtil;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollListView;
import com.lantatia.emulian.view.dialog.ConfirmNumSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 货源详情：图片和视频、价格、卖家、图文详情和规格参数，可收藏、分享、拨打卖家电话、加入采购单和立即下单。
 * 详情由 SourceDetailLoadCallback 取回，再取广告（SourceDetailCallback）后显示。
 * 从订单进入时显示下单时的货源快照，不能再下单。
 */
public class SourceDetailActivity extends BaseActivity {
    private static final String KEY_CAT_ID = "cat_id";
    private static final String KEY_WGOODS_ID = "wgoods_id";
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_FROM_MY_COLLECT = "from_my_collect";
    /**
     * These tell BannerSourceFragment.setData whether the video or the pictures are selected.
     */
    private static final String SELECT_TYPE_VIDEO = "SELECT_TYPE_VIDEO";
    private static final String SELECT_TYPE_PIC = "SELECT_TYPE_PIC";
    /** 收藏用的类型编号：17 为货源 */
    private static final int TYPE_WGOODS = 17;
    /** 货源详情页的广告类型 */
    private static final String AD_TYPE = "APPWGoodsDetail";

    int catId;
    int wgoodsId;
    /**
     * Non-zero only when opened by startForOrder. It switches loading to the order snapshot and
     * hides the bottom bar.
     */
    private int orderId;
    boolean fromMyCollect;
    MetaSourceInfo sourceInfo;
    List<AdvertisementInfo> advertisements;
    SourceShipperInfo shipperInfo;
    /**
     * True when the raw detail's isDirectSales is 1; set in onSourceInfoLoaded from the JSON, not
     * from the bean.
     */
    boolean directSales;
    /** 第一项是视频时，图片在画廊中的位置要减一 */
    boolean hasVideo;
    /**
     * Holds only picture URLs in gallery order; galleryData keeps every entry, the video included.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    private List<Object> galleryData = new ArrayList<>();
    private String sellerPhone;
    private ShareInfo shareInfo;

    AppBarLayout appBarLayout;
    LoadingView loadingView;
    View statusBar;
    ImageView shareIv;
    /** 标题栏变白的折叠距离，由 SourceAppBarOffsetListener 算出，0 表示还没算 */
    int tabIndex;
    /** 加入采购单时飞入动画的路径和当前坐标 */
    PathMeasure pathMeasure;
    float[] location = new float[2];
    /**
     * The order sheet opened last by showOrderDialog, replaced on each opening.
     */
    ConfirmNumSheetDialog dialog;
    private SourceAppBarOffsetListener offsetListener;

    private FrameLayout rootLayout;
    private BannerSourceFragment bannerFragment;
    private View switchLayout, detailContainer, specLayout, bottomBar;
    private RadioButton videoRb, picRb;
    private TextView titleTv, priceTv, sellerTv, cartTv, addCartTv;
    private SimpleDraweeView sellerIv, adIv;
    private ImageView collectIv;
    private NoScrollListView specListView;
    /**
     * The login state when data was first loaded, compared in onRestart to spot a login made
     * meanwhile.
     */
    private boolean wasLoggedIn;
    /**
     * True between onResume and onPause; it gates the cart animation.
     */
    private boolean foreground;

    public static void start(Context context, int catId, int wgoodsId) {
        context.startActivity(intent(context, catId, wgoodsId));
    }

    /**
     * 从订单查看下单时的货源
     */
    public static void startForOrder(Context context, int oid) {
        // No cat or goods id is put here, so both stay 0 until the snapshot supplies them.
        Intent intent = new Intent(context, SourceDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, oid);
        context.startActivity(intent);
    }

    /**
     * 从采购匹配的推荐列表进入；详情页不区分 purchaseType，与 start 相同
     */
    public static void startFromPurchase(Context context, int catId, int wgoodsId, int purchaseType) {
        context.startActivity(intent(context, catId, wgoodsId));
    }

    /**
     * 从我的收藏进入，收藏变化时通知收藏列表刷新
     */
    public static void startFromMyCollect(Context context, int catId, int wgoodsId, boolean fromMyCollect) {
        Intent intent = intent(context, catId, wgoodsId);
        intent.putExtra(KEY_FROM_MY_COLLECT, fromMyCollect);
        context.startActivity(intent);
    }

    /**
     * 从非 Activity 的 Context（如 H5 页面的回调）打开
     */
    public static void startNewTask(Context context, int catId, int wgoodsId) {
        Intent intent = intent(context, catId, wgoodsId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, int catId, int wgoodsId) {
        Intent intent = new Intent(context, SourceDetailActivity.class);
        intent.putExtra(KEY_CAT_ID, catId);
        intent.putExtra(KEY_WGOODS_ID, wgoodsId);
        return intent;
    }

    /**
     * 取视频第一帧，用来判断横竖屏；取不到（地址无效、不是视频）时返回 null
     */
    public static Bitmap extractVideoFrame(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The header-map overload accepts a network URL; the empty map adds no headers.
            retriever.setDataSource(url, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The finally block releases the retriever on every path, including after the frame
            // has been taken for the return.
            try {
                retriever.release();
            } catch (Exception e) {
                // 新的 SDK 里 release 声明抛出 IOException；释放失败不影响取到的帧
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_source_detail);
    }

    @Override
    protected void findViews() {
        rootLayout = (FrameLayout) findViewById(R.id.source_root);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        statusBar = findViewById(R.id.source_status_bar);
        bannerFragment = (BannerSourceFragment) getSupportFragmentManager().findFragmentById(R.id.banner_source_frag);
        switchLayout = findViewById(R.id.source_switch_layout);
        videoRb = (RadioButton) findViewById(R.id.source_video_rb);
        picRb = (RadioButton) findViewById(R.id.source_pic_rb);
        titleTv = (TextView) findViewById(R.id.source_title_tv);
        priceTv = (TextView) findViewById(R.id.source_price_tv);
        sellerIv = (SimpleDraweeView) findViewById(R.id.source_seller_iv);
        sellerTv = (TextView) findViewById(R.id.source_seller_tv);
        adIv = (SimpleDraweeView) findViewById(R.id.source_ad_iv);
        detailContainer = findViewById(R.id.source_detail_container);
        specLayout = findViewById(R.id.source_spec_layout);
        specListView = (NoScrollListView) findViewById(R.id.source_spec_lv);
        bottomBar = findViewById(R.id.source_bottom_bar);
        collectIv = (ImageView) findViewById(R.id.source_collect_iv);
        cartTv = (TextView) findViewById(R.id.source_cart_tv);
        addCartTv = (TextView) findViewById(R.id.source_add_cart_tv);
    }

    @Override
    protected void initViews() {
        // Missing extras read as 0; orderId 0 means a live source.
        catId = getIntent().getIntExtra(KEY_CAT_ID, 0);
        wgoodsId = getIntent().getIntExtra(KEY_WGOODS_ID, 0);
        orderId = getIntent().getIntExtra(KEY_ORDER_ID, 0);
        fromMyCollect = getIntent().getBooleanExtra(KEY_FROM_MY_COLLECT, false);

        // 头部图片画到状态栏下面，状态栏的位置由 statusBar 占住，随折叠变色
        StatusBarUtils.setViewPaddingForStatusBar(appBarLayout, this, false);
        // Looks up the platform status bar height by resource name; an id of 0 means it is absent,
        // and the view keeps its layout height.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBar.getLayoutParams().height = getResources().getDimensionPixelSize(statusBarId);
        }
        // An empty title leaves the toolbar with only the back icon and the share action.
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_source);
        // Created here but attached only in onCreateOptionsMenu, once the share icon exists.
        offsetListener = new SourceAppBarOffsetListener(this);

        bannerFragment.setHeightRatio(BannerSourceFragment.ratioStandard);
        bannerFragment.setItemListener(new SourceGalleryItemClickListener(this));
        ((RadioGroup) findViewById(R.id.source_tab_rg)).setOnCheckedChangeListener(new SourceTabCheckListener(this));
        loadingView.setRetryListener(new SourceDetailClickListener(this));

        videoRb.setOnClickListener(this);
        picRb.setOnClickListener(this);
        adIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        cartTv.setOnClickListener(this);
        addCartTv.setOnClickListener(this);
        findViewById(R.id.source_quick_order_tv).setOnClickListener(this);
        findViewById(R.id.source_call_tv).setOnClickListener(this);
        // Registration lets the two @Subscribe methods below receive gallery and purchase order
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Saved before the first load so onRestart can tell whether the user logged in while away.
        wasLoggedIn = MainApplication.isLoggedIn();
        loadDetail(false);
    }

    /**
     * 取详情。reload 为 true 时只为刷新收藏状态，页面不重新显示
     */
    void loadDetail(boolean reload) {
        // A reload skips the loading view, so the current page stays visible while the collect
        // state is refetched.
        if (!reload) {
            loadingView.loading();
        }
        // orderId alone picks the source; both requests hand their result to the same callback
        // type.
        if (orderId != 0) {
            OrderActionApi.getOrderSnapshot(mContext, orderId, new SourceDetailLoadCallback(this, reload));
        } else {
            WoodGoodsApi.getGoodsDetail(mContext, catId, wgoodsId, new SourceDetailLoadCallback(this, reload));
        }
    }

    /**
     * sourceInfo 已由 SourceDetailLoadCallback 解析；json 中另有 bean 里没有的字段，显示时再读
     */
    void onSourceInfoLoaded(String json, boolean reload) throws JSONException {
        // Without sourceInfo there is nothing to bind, so the app bar is hidden and only the error
        // view with its retry is left.
        if (sourceInfo == null) {
            appBarLayout.setVisibility(View.GONE);
            loadingView.netErr();
            return;
        }
        JSONObject object = new JSONObject(json);
        directSales = object.optInt("isDirectSales") == 1;
        if (orderId != 0) {
            // 快照中带着货源的编号
            wgoodsId = sourceInfo.wgoodsId;
            // A snapshot without catId keeps the current value through optInt's fallback.
            catId = object.optInt("catId", catId);
        }
        // The raw JSON and the reload flag ride along with the ad request, so the detail is bound
        // only after the ads are back.
        SystemApi.listAds(mContext, AD_TYPE, new SourceDetailCallback(this, reload, json));
    }

    /**
     * 显示整个详情；json 是详情的原文
     */
    void bindDetail(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // A missing key gives optString's empty string, which Gson parses to null.
        List<String> specNames = GsonHolder.getGson().fromJson(object.optString("meta_listGrp_name"), new StringListToken(this).getType());
        List<String> specValues = GsonHolder.getGson().fromJson(object.optString("meta_listGrp_value"), new StringListToken2(this).getType());
        // Stays null when shareInfo is absent; the share menu then shows a toast instead of
        // sharing.
        shareInfo = GsonHolder.getGson().fromJson(object.optString("shareInfo"), ShareInfo.class);

        titleTv.setText(sourceInfo.pcatname + " " + sourceInfo.catname);
        priceTv.setText(getString(R.string.rmb_num, sourceInfo.price) + "/" + sourceInfo.pUnit);

        // An empty User stands in for a missing owner, so the fields below read as null rather
        // than failing.
        User owner = sourceInfo.owner != null ? sourceInfo.owner : new User();
        shipperInfo = new SourceShipperInfo();
        shipperInfo.thumb = owner.thumb;
        shipperInfo.company = owner.company;
        shipperInfo.trueName = owner.truename;
        sellerPhone = owner.mobile;
        FrescoUtil.setImageUrl(sellerIv, owner.thumb);
        // The seller label uses the first non-empty value of company, then truename, then
        // nickname; nickname is used even if it is empty.
        sellerTv.setText(owner.company != null && !owner.company.isEmpty() ? owner.company
                : owner.truename != null && !owner.truename.isEmpty() ? owner.truename : owner.nickname);

        bindGallery();
        bindAdvertisement();
        specListView.setAdapter(new GoodsSpecThreeAdapter(mContext, specNames, specValues, GoodsSpecThreeAdapter.TYPE_SPEC, true));

        // A new list is handed on, so sourceInfo.detailImages itself is not the list the fragment
        // and size callbacks receive.
        ArrayList<SourceImage> detailImages = sourceInfo.detailImages != null
                ? new ArrayList<>(sourceInfo.detailImages) : new ArrayList<SourceImage>();
        for (int i = 0; i < detailImages.size(); i++) {
            // 没有尺寸的详情图先取图片得到尺寸，列表按尺寸排版
            if (detailImages.get(i).width == 0 || detailImages.get(i).height == 0) {
                // The index goes with each request, so the callback knows which item's size to
                // fill in.
                FrescoUtil.fetchBitmap(mContext, detailImages.get(i).fileurl, new DetailImageSizeCallback(this, i));
            }
        }
        // Binding runs from a network callback that may arrive after state is saved; a plain
        // commit would throw IllegalStateException there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.source_detail_container, ImageTextFragment2.newInstance(detailImages, sourceInfo))
                .commitAllowingStateLoss();

        // 订单中的快照只能看
        bottomBar.setVisibility(orderId != 0 ? View.GONE : View.VISIBLE);
        updateFocusIcon();
        // Every bind ends with the picture and text tab visible and the spec tab hidden.
        showTab(0);
    }

    /**
     * 画廊按 images 的顺序；第一项是视频时可在视频和图片间切换
     */
    private void bindGallery() {
        // Reset first, so binding again does not add entries twice or keep an old video flag.
        galleryData.clear();
        imageUrls.clear();
        hasVideo = false;
        if (sourceInfo.images != null) {
            for (int i = 0; i < sourceInfo.images.size(); i++) {
                SourceImage image = sourceInfo.images.get(i);
                galleryData.add(image.fileurl);
                // Any URL containing ".mp4" counts as a video and stays out of imageUrls.
                if (image.fileurl != null && image.fileurl.contains(".mp4")) {
                    // hasVideo is true only when the first item is a video. For example, [a.mp4,
                    // b.jpg] gives hasVideo true and imageUrls [b.jpg]. [b.jpg, a.mp4] gives false
                    // and imageUrls [b.jpg], while galleryData holds both in either case.
                    hasVideo |= i == 0;
                } else {
                    imageUrls.add(image.fileurl);
                }
            }
        }
        switchLayout.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        bannerFragment.setData(galleryData, hasVideo, hasVideo ? SELECT_TYPE_VIDEO : SELECT_TYPE_PIC, false, 0);
    }

    private void bindAdvertisement() {
        // Hidden first, so a null list or one with no displayable ad shows nothing.
        adIv.setVisibility(View.GONE);
        if (advertisements == null) return;
        for (AdvertisementInfo ad : advertisements) {
            // The first ad whose isDisplay is "1" is used. Its tag carries it to onClick, where
            // the ad is routed.
            if ("1".equals(ad.isDisplay)) {
                adIv.setTag(ad);
                FrescoUtil.setImageUrl(adIv, ad.imageUrl);
                adIv.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    void updateFocusIcon() {
        collectIv.setImageResource(sourceInfo.isFocus == 1 ? R.drawable.icon_collect_true : R.drawable.icon_collect_false);
    }

    /**
     * 0：图文详情，1：规格参数
     */
    void showTab(int index) {
        detailContainer.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        specLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every button below needs sourceInfo, so taps before the detail loads are ignored.
        if (sourceInfo == null) return;
        switch (v.getId()) {
            case R.id.source_video_rb:
                // The video button passes index 0 and the picture button index 1, with the same
                // galleryData.
                bannerFragment.setData(galleryData, true, SELECT_TYPE_VIDEO, true, 0);
                break;
            case R.id.source_pic_rb:
                bannerFragment.setData(galleryData, true, SELECT_TYPE_PIC, true, 1);
                break;
            case R.id.source_ad_iv:
                ActionRouter.routeAction(mContext, (AdvertisementInfo) v.getTag());
                break;
            case R.id.source_collect_iv:
                toggleCollect();
                break;
            case R.id.source_call_tv:
                // With no seller mobile number, a toast is shown instead of the call dialog.
                if (sellerPhone == null || sellerPhone.isEmpty()) {
                    toast(getString(R.string.source_detail_no_phone));
                } else {
                    DialogHelper.showConfirmDialog(mContext, null, getString(R.string.source_detail_call_tip, sellerPhone),
                            getString(R.string.source_detail_call), null, new SourceDetailDialogListener(this, sellerPhone));
                }
                break;
            case R.id.source_cart_tv:
                // The purchase order list needs a login; otherwise the user goes to login.
                if (MainApplication.isLoggedIn()) {
                    PurchaseOrdersActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.source_add_cart_tv:
                showOrderDialog("type_add_cart");
                break;
            case R.id.source_quick_order_tv:
                showOrderDialog("type_quick_order");
                break;
        }
    }

    private void toggleCollect() {
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(mContext);
            return;
        }
        // SourceCollectCallback ends this wait on both success and failure.
        waitingSomething(getString(R.string.open));
        // The current isFocus picks remove or add, so one icon toggles both ways.
        if (sourceInfo.isFocus == 1) {
            ProductApi.removeFocus(mContext, TYPE_WGOODS, wgoodsId, new CancelCollectCallback(this));
        } else {
            ProductApi.addFocus(mContext, TYPE_WGOODS, wgoodsId, 0, catId, new SourceCollectCallback(this));
        }
    }

    /**
     * 下单要先通过实名或企业认证；未登录时由 SourceConfirmDialogListener 去登录
     */
    private void showOrderDialog(String type) {
        User user = MainApplication.getCurrentUser();
        // isLoggedIn is checked first, so the user's auth fields are read only for a logged-in
        // user. A logged-in user needs vtruename or vcompany equal to "1" to get the order sheet.
        if (MainApplication.isLoggedIn() && !"1".equals(user.vtruename) && !"1".equals(user.vcompany)) {
            DialogHelper.showConfirmDialog(mContext, null, getString(R.string.source_detail_auth_tip),
                    getString(R.string.source_detail_auth), null, new SourceAuthDialogListener(this));
            return;
        }
        dialog = new ConfirmNumSheetDialog(mContext, sourceInfo.titleIcon);
        // The type string tells SourceConfirmDialogListener whether the sheet adds to the purchase
        // order or places an order at once.
        dialog.setDialogConfirmClickListener(new SourceConfirmDialogListener(this, type, dialog));
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.source_detail_menu, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        // The share item uses an action view, so its click comes through MenuItemClickListener
        // rather than onOptionsItemSelected.
        shareIv = (ImageView) item.getActionView();
        shareIv.setOnClickListener(new MenuItemClickListener(this, item));
        // 折叠时要换分享图标的颜色，所以有了图标后才监听折叠
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // shareInfo is null until bindDetail parses it, or when the detail has none.
            if (shareInfo == null) {
                toast(getString(R.string.source_detail_no_share));
            } else {
                ShareUtil.share(this, shareInfo.title, shareInfo.desc, shareInfo.link, shareInfo.image);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 画廊翻到视频或图片时，切换按钮跟着变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGalleryPageChanged(SourceDetailEvent event) {
        // msg "1" checks the video button and a msg starting with "2/" checks the picture button;
        // any other message changes nothing.
        if ("1".equals(event.msg)) {
            videoRb.setChecked(true);
        } else if (event.msg.startsWith("2/")) {
            picRb.setChecked(true);
        }
    }

    /**
     * 加入采购单成功（PurchaseAddToOrderCallback）时，在本页播放飞入采购单的动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseOrderChanged(PurchaseOrderEvent event) {
        // The event can come while another page is on top; the animation runs only while this one
        // is in the foreground.
        if (foreground) {
            startCartAnimation();
        }
    }

    private void startCartAnimation() {
        final ImageView flyView = new ImageView(mContext);
        flyView.setImageResource(R.drawable.btn_circle_bg_green);
        int size = DensityUtil.dpToPx(mContext, 16);
        // A 16 dp dot is added to rootLayout for this one animation.
        rootLayout.addView(flyView, new FrameLayout.LayoutParams(size, size));

        int[] root = new int[2], from = new int[2], to = new int[2];
        rootLayout.getLocationInWindow(root);
        addCartTv.getLocationInWindow(from);
        cartTv.getLocationInWindow(to);
        // Window coordinates become rootLayout coordinates by subtracting the root's origin; x is
        // each button's horizontal center and y its top edge. For example, root at (0, 75) and the
        // add button at (300, 1800) with width 200 give a start of (400, 1725).
        float startX = from[0] - root[0] + addCartTv.getWidth() / 2f;
        float startY = from[1] - root[1];
        float endX = to[0] - root[0] + cartTv.getWidth() / 2f;
        float endY = to[1] - root[1];
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across and a quarter of the root's height above the
        // start, so the dot arcs up before falling. A root 1600 px high lifts it by 400 px.
        path.quadTo((startX + endX) / 2, startY - rootLayout.getHeight() / 4f, endX, endY);
        pathMeasure = new PathMeasure(path, false);

        // The animated value is a distance along the path, from 0 to its full length, over 600 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.setDuration(600);
        animator.addUpdateListener(new SourceDetailPathAnimatorListener(this, flyView));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot at the end keeps repeated adds from piling dots into the
                // layout.
                rootLayout.removeView(flyView);
            }
        });
        animator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        foreground = false;
    }

    /**
     * 登录回来后重新取收藏状态
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a change from logged out to logged in reloads. Setting wasLoggedIn stops later
        // restarts from repeating it, and reload true keeps the page on screen.
        if (!wasLoggedIn && MainApplication.isLoggedIn()) {
            wasLoggedIn = true;
            loadDetail(true);
        }
    }
}
