/*
 * Shows one purchase request to a supplier. The three start methods build the same intent,
 * initViews reads its extras and wires the views, and initData sends the detail request and the ad
 * request side by side. Once purchaseInfo is set, onDataLoaded binds it and, for an open purchase,
 * starts the handler ticking the count-down. The click handler does nothing until purchaseInfo
 * exists, and collecting and supplying both send a logged-out user to login first.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.AdvertisementAdapter;
import com.lantatia.emulian.api.ProductApi;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.bean.AdvertisementInfo;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollListView;
import com.lantatia.emulian.view.spec.SpecInfoView;

import java.util.List;

/**
 * 采购详情（供应商看别人的采购）：采购信息、代采倒计时、采购人信息（点按可复制）、广告；可以收藏，
 * 实名认证过的用户可以供货。
 */
public class PurchaseDetailNewActivity extends BaseActivity {

    /**
     * The extra keys are shared by every start method and read back in initViews, so a key renamed
     * on one side only loses the value silently.
     */
    private static final String EXTRA_CAT_ID = "catId";
    private static final String EXTRA_PURCHASE_ID = "w_purchase_id";
    private static final String EXTRA_FROM_COLLECT = "from_my_collect";
    /**
     * Seconds after publishing during which suppliers deal with the buyer; then the agency takes
     * over (the same window as the purchase match screens).
     */
    private static final int AGENCY_SECONDS = 28800;
    /**
     * Collect type of a purchase for ProductApi.
     */
    private static final int COLLECT_TYPE = 18;

    LoadingView loadingView;
    PurchaseInfo purchaseInfo;
    /**
     * True when opened from my collection list, which then has to refresh after a change.
     */
    boolean fromMyCollect;
    AdvertisementAdapter adAdapter;
    List<AdvertisementInfo> adList;
    AdvertisementInfo advertisementInfo;
    /**
     * Ticks the count-down once a second while the purchase is open.
     */
    Handler handler;

    /**
     * Both are -1 when the intent lacks the extra, and are passed to the detail request as they
     * are.
     */
    private int catId, purchaseId;
    private TextView nameView, priceView, countDownView, contentView, userInfoView, collectView, supplyView;
    private SpecInfoView specInfoView;
    private NoScrollListView adListView;

    /**
     * A plain start leaves fromMyCollect false, so collection changes post no refresh for my
     * collection.
     */
    public static void start(Context context, int catId, int purchaseId) {
        context.startActivity(intent(context, catId, purchaseId));
    }

    public static void startFromCollect(Context context, int catId, int purchaseId, boolean fromMyCollect) {
        Intent intent = intent(context, catId, purchaseId);
        intent.putExtra(EXTRA_FROM_COLLECT, fromMyCollect);
        context.startActivity(intent);
    }

    /**
     * For callers outside an activity task, such as a web page.
     */
    public static void startNewTask(Context context, int catId, int purchaseId) {
        Intent intent = intent(context, catId, purchaseId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The one place that puts the ids, so the three start methods cannot disagree on keys.
     */
    private static Intent intent(Context context, int catId, int purchaseId) {
        Intent intent = new Intent(context, PurchaseDetailNewActivity.class);
        intent.putExtra(EXTRA_CAT_ID, catId);
        intent.putExtra(EXTRA_PURCHASE_ID, purchaseId);
        return intent;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_detail_new);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        nameView = (TextView) findViewById(R.id.purchase_name_tv);
        priceView = (TextView) findViewById(R.id.purchase_price_tv);
        countDownView = (TextView) findViewById(R.id.count_down_tv);
        specInfoView = (SpecInfoView) findViewById(R.id.spec_info_view);
        contentView = (TextView) findViewById(R.id.purchase_content_tv);
        userInfoView = (TextView) findViewById(R.id.user_info_tv);
        adListView = (NoScrollListView) findViewById(R.id.ad_list_view);
        collectView = (TextView) findViewById(R.id.collect_tv);
        supplyView = (TextView) findViewById(R.id.supply_tv);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.purchase_detail_title);
        catId = getIntent().getIntExtra(EXTRA_CAT_ID, -1);
        purchaseId = getIntent().getIntExtra(EXTRA_PURCHASE_ID, -1);
        fromMyCollect = getIntent().getBooleanExtra(EXTRA_FROM_COLLECT, false);

        // The handler is created before any load, because onDataLoaded and onDestroy both clear it
        // unconditionally.
        handler = new PurchaseDetailTimerHandler(this);
        loadingView.setRetryListener(new PurchaseDetailClickListener2(this));
        adAdapter = new AdvertisementAdapter(mContext);
        adListView.setAdapter(adAdapter);
        adListView.setOnItemClickListener(new PurchaseDetailItemClickListener(this));
        specInfoView.setKey(3);
        specInfoView.setIsShowNewView(true);
        // These three clicks land in onClick below, which dispatches on the view id.
        userInfoView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        supplyView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadData();
        // The ad request does not wait for the detail; its callback fills the ad list on its own.
        SystemApi.listAds(mContext, "APPWPurchaseDetail", new PurchaseDetailAdvertCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending message keeps a count-down tick from touching views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // BaseActivity gets the click first, before the purchaseInfo guard.
        super.onClick(view);
        // Nothing here works before the detail has loaded.
        if (purchaseInfo == null) return;
        switch (view.getId()) {
            case R.id.user_info_tv:
                // With no user info value the view is hidden by onDataLoaded, and a tap still does
                // nothing.
                if (!TextUtils.isEmpty(purchaseInfo.userInfoValue)) {
                    // The value is handed to PurchaseCopyDialogListener, which gets it when the
                    // user confirms.
                    DialogHelper.showConfirmDialog(mContext, null, getString(R.string.purchase_detail_copy, purchaseInfo.userInfoValue),
                            getString(R.string.purchase_detail_copy_sure), getString(R.string.cancel),
                            new PurchaseCopyDialogListener(this, purchaseInfo.userInfoValue));
                }
                break;
            case R.id.collect_tv:
                toggleCollect();
                break;
            case R.id.supply_tv:
                supply();
                break;
        }
    }

    final void loadData() {
        // The loading view covers the page until the response arrives; the retry listener wired in
        // initViews is how a failed load is tried again.
        loadingView.loading();
        PurchaseApi.getPurchaseDetailByCat(mContext, catId, purchaseId, new PurchaseDetailCallback2(this));
    }

    /**
     * Binds purchaseInfo. Only an open purchase (status 2 or 3) counts down and takes supplies;
     * the others show their state instead.
     */
    final void onDataLoaded() {
        nameView.setText(purchaseInfo.wprchaseName);
        priceView.setText(purchaseInfo.purposePrice);
        specInfoView.setData(purchaseInfo.wpurchaseInfoKey, purchaseInfo.wpurchaseInfoValue);
        contentView.setText(purchaseInfo.content);
        // An empty value hides the whole line rather than showing a label with nothing after it.
        if (TextUtils.isEmpty(purchaseInfo.userInfoValue)) {
            userInfoView.setVisibility(View.GONE);
        } else {
            userInfoView.setVisibility(View.VISIBLE);
            // A null key becomes "" so the formatted string does not print the word null.
            userInfoView.setText(getString(R.string.purchase_detail_user_info,
                    purchaseInfo.userInfoKey == null ? "" : purchaseInfo.userInfoKey, purchaseInfo.userInfoValue));
        }
        updateFocusIcon();

        // Clearing pending ticks first stops a reload from leaving an earlier tick queued beside
        // the new one.
        handler.removeCallbacksAndMessages(null);
        countDownView.setVisibility(View.VISIBLE);
        // Supply is enabled for statuses 2 and 3 only; every other status disables it.
        boolean open = purchaseInfo.status == 2 || purchaseInfo.status == 3;
        supplyView.setEnabled(open);
        // Statuses 1, 4 and 5 show a fixed text. Statuses 2 and 3 fall to default and start
        // ticking. Any other value also falls to default but hides the count-down line.
        switch (purchaseInfo.status) {
            case 1:
                countDownView.setText(R.string.purchase_detail_status_checking);
                break;
            case 4:
                countDownView.setText(R.string.purchase_detail_status_closed);
                break;
            case 5:
                countDownView.setText(R.string.purchase_detail_status_completed);
                break;
            default:
                if (open) {
                    // One empty message starts the ticks; the count-down text is first drawn when
                    // the handler handles it.
                    handler.sendEmptyMessage(0);
                } else {
                    countDownView.setVisibility(View.GONE);
                }
                break;
        }
        // The loading view is hidden only after every field is bound, whatever the status.
        loadingView.hide();
    }

    final void updateFocusIcon() {
        // Only isFocus 1 counts as collected; any other value shows the collect action.
        boolean collected = purchaseInfo.isFocus == 1;
        collectView.setSelected(collected);
        collectView.setText(collected ? R.string.purchase_detail_collected : R.string.purchase_detail_collect);
    }

    /**
     * now is the wall-clock time in milliseconds; addTime is too. Past the window the agency is
     * shown as working on the purchase.
     */
    final void updateCountDown(long now) {
        // The elapsed time is clamped at 0, so an addTime later than now gives the full window.
        // Integer division drops partial seconds. For example, 3,600,000 ms elapsed is 3600 s, so
        // 25,200 s are left. At 28,800,000 ms or more the result is 0 or less, and the agency text
        // is shown.
        long left = AGENCY_SECONDS - Math.max(0, now - purchaseInfo.addTime) / 1000;
        countDownView.setText(left > 0 ? getString(R.string.purchase_agency_count_down_hint, DateUtils.formatSeconds(left))
                : getString(R.string.purchase_agency_doing));
    }

    private void toggleCollect() {
        // The login check comes before the waiting dialog, so a logged-out tap opens login with no
        // wait left showing.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(mContext);
            return;
        }
        waitingSomething(getString(R.string.working));
        // The current isFocus decides the request, so the same button both adds and removes.
        if (purchaseInfo.isFocus == 1) {
            ProductApi.removeFocus(mContext, COLLECT_TYPE, purchaseInfo.wpurchaseId, new CancelCollectCallback2(this));
        } else {
            // The add request also carries 0 and the purchase's own catId, while the remove
            // request sends only the type and id.
            ProductApi.addFocus(mContext, COLLECT_TYPE, purchaseInfo.wpurchaseId, 0, purchaseInfo.catId, new CollectSuccessCallback(this));
        }
    }

    /**
     * Supplying needs a login and a real-name or company auth; without it the user is offered
     * the real-name auth.
     */
    private void supply() {
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(mContext);
            return;
        }
        User user = MainApplication.getCurrentUser();
        // Either flag set to the string "1" is enough; a user with neither gets the confirm
        // dialog, and AuthDialogListener handles the confirm.
        if ("1".equals(user.vtruename) || "1".equals(user.vcompany)) {
            MySupplyNewActivity.start(mContext, purchaseInfo);
        } else {
            DialogHelper.showConfirmDialog(mContext, null, getString(R.string.purchase_detail_auth_tips),
                    getString(R.string.purchase_detail_auth_sure), getString(R.string.cancel), new AuthDialogListener(this));
        }
    }
}
