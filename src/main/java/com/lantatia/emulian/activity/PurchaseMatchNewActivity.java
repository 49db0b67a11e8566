/*
 * Loads one purchase and shows its name, offered price, comment and spec pairs, enabling status,
 * edit, completion and agency controls according to its status. Data comes from loadPurchase,
 * which stores the result in purchaseInfo and then calls showPurchase and setupViewPager.
 * Confirmed status changes go through updateStatus and trigger a reload plus a refresh of the tab
 * fragments. While the agency window is open, a Timer sends one message per second to mHandler,
 * which updates the remaining time on the main thread. EventBus registration in setContentView
 * lets a PurchaseSucEvent reload the page until onDestroy unregisters it.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baas.tbk884.R;
import com.lantatia.emulian.activity.agency.AgencyActivity;
import com.lantatia.emulian.activity.publish.PublishAndUpdatePurchaseActivity;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.api.ResponseCallback;
import com.lantatia.emulian.bean.CommonRep;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.PurchaseSucEvent;
import com.lantatia.emulian.fragment.purchase.BaseRecyclerViewPurchaseFragment;
import com.lantatia.emulian.fragment.purchase.PurchaseCompleteFragment;
import com.lantatia.emulian.fragment.purchase.PurchaseRecommendFragment;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.utils.ShareUtil;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.spec.SpecInfoView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to load-state changes from the two tab fragments so they share one loadingView.
 */
public class PurchaseMatchNewActivity extends BaseActivity implements BaseRecyclerViewPurchaseFragment.LoadStateListener {
    LoadingView loadingView;
    TextView applyTimeView;

    private TextView toggleView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    PagerAdapter pagerAdapter;
    private String[] tabTitles;
    /**
     * Null until the first successful load; onClick and showPurchase read its status, so both run
     * only meaningfully after data has arrived.
     */
    PurchaseInfo purchaseInfo;
    /**
     * Lazily built by TabPagerAdapter and reused across adapter rebuilds; updateStatus refreshes
     * only those already created.
     */
    private PurchaseRecommendFragment recommendFragment;
    private PurchaseCompleteFragment completeFragment;

    /**
     * Both come from the launching intent with -1 as the fallback and are sent with every detail
     * request.
     */
    private int catId, purchaseId;

    /**
     * The same keys are written by start and read by initViews.
     */
    private static final String catIdExtra = "catId";
    private static final String purchaseIdExtra = "w_purchase_id";
    private static final String agencyIdExtra = "is_agency_id";
    /**
     * Only the value 1 matters: it blocks the apply button in updateApplyState and is forwarded to
     * the recommend fragment.
     */
    private int isAgency;

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        applyTimeView = (TextView) findViewById(R.id.apply_time_tv);
        toggleView = (TextView) findViewById(R.id.toggle_tv);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        loadPurchase();
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setViewPaddingForStatusBar(mBarLayout, this, false);
        catId = getIntent().getIntExtra(catIdExtra, -1);
        purchaseId = getIntent().getIntExtra(purchaseIdExtra, -1);
        isAgency = getIntent().getIntExtra(agencyIdExtra, -1);

        loadingView.setRetryListener(new PurchaseMatchNewRetryListener(this));

        // Two titles, so the pager has two pages: position 0 is the recommend list and the other
        // position the complete list.
        tabTitles = new String[]{getString(R.string.purchase_supply_all), getString(R.string.purchase_complete)};
        toggleView.setOnClickListener(this);
        findViewById(R.id.edit_tv).setOnClickListener(this);
        findViewById(R.id.complete_tv).setOnClickListener(this);
        findViewById(R.id.apply_tv).setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_match_new);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread so the reload can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //刷新界面
    public void onAgencySuc(PurchaseSucEvent event) {
        loadPurchase();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toggle_tv:
                // From status 4 the toggle asks to move to 3, otherwise to 4, each behind a
                // confirmation dialog.
                if (purchaseInfo.status == 4) {
                    confirmStatusChange(mContext.getString(R.string.purchase_update_open_tips), 3);
                } else {
                    confirmStatusChange(mContext.getString(R.string.purchase_update_close_tips), 4);
                }
                break;
            case R.id.edit_tv:
                PublishAndUpdatePurchaseActivity.startEditActivity(this, catId, purchaseId);
                break;
            case R.id.complete_tv:
                // Status 5 disables every control once showPurchase runs on the reloaded data.
                confirmStatusChange(getString(R.string.purchase_update_complete_tips), 5);
                break;
            case R.id.apply_tv:
                AgencyActivity.launch(this, purchaseId);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser_menu, menu);
        final MenuItem item = menu.findItem(R.id.action_share);
        // Clicks on a custom action view bypass onOptionsItemSelected, so they are forwarded here.
        item.getActionView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters, cancels the timer and clears queued ticks before the base teardown, so no
        // tick or event reaches destroyed views.
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Without a loaded purchase or its share info only a toast appears; otherwise the
            // share image is requested at 400 by 400.
            if (purchaseInfo != null && purchaseInfo.shareInfo != null) {
                ShareInfo share = purchaseInfo.shareInfo;
                ShareUtil.share(this, share.title, share.content, share.link, ImageUrlUtils.getScaledUrl(share.image, 400, 400));
            } else {
                toast("获取信息失败");
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The waiting indicator is shown before the request and stopped in both callbacks.
     */
    final void updateStatus(int status) {
        waitingSomething(getString(R.string.working));
        PurchaseApi.updatePurchaseStatus(this, status, purchaseId, new ResponseCallback<CommonRep>() {
            @Override
            public void onDataResponse(CommonRep data) {
                stopWaiting();
                // Status 200 means success: the message is shown, the page reloaded and existing
                // fragments refreshed; any other status only shows data.data.
                if (data.status == 200) {
                    toast(data.data);
                    loadPurchase();
                    if (recommendFragment != null) {
                        recommendFragment.reFresh();
                    }
                    if (completeFragment != null) {
                        completeFragment.reFresh();
                    }
                } else {
                    toast(data.data);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                stopWaiting();
                onResponseError(error);
            }
        });
    }

    /**
     * The loading view shows progress until the response; success rebuilds views and tabs and
     * hides it, failure switches it to the network-error state with its retry listener.
     */
    final void loadPurchase() {
        loadingView.loading();
        PurchaseApi.getPurchaseDetailByCat(this, catId, purchaseId, new ResponseCallback<PurchaseInfo>() {
            @Override
            public void onDataResponse(PurchaseInfo data) {
                purchaseInfo = data;
                showPurchase();
                // Each reload installs a fresh adapter, but getItem returns the cached fragments,
                // so lists are not recreated.
                setupViewPager();
                loadingView.hide();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onResponseError(error);
                loadingView.netErr();
            }
        });
    }

    /**
     * An isAgency of 1 ends here with the button off and the countdown hidden; otherwise the
     * remaining window decides between a countdown and a disabled button.
     */
    private void updateApplyState() {
        if (isAgency == 1) {
            findViewById(R.id.apply_tv).setEnabled(false);
            applyTimeView.setVisibility(View.GONE);
            return;
        }
        long addTime = purchaseInfo.addTime;
        long current = System.currentTimeMillis();
        // Clamped to zero if the device clock is earlier than addTime, so the full window applies.
        current = current < addTime ? 0 : current - addTime;
        int seconds = (int) (current / 1000);
        // seconds after publishing during which an agency application is possible
        seconds = 28800 - seconds;
        // Example: 28,800,000 ms or more since addTime gives zero or fewer seconds and disables
        // the button; 3,600,000 ms gives 28800 - 3600 = 25200 and starts the countdown.
        if (seconds <= 0) {
            applyTimeView.setText(getString(R.string.purchase_agency_doing));
            findViewById(R.id.apply_tv).setEnabled(false);
        } else {
            applyTimeView.setVisibility(View.VISIBLE);
            startCountdown(seconds);
        }
    }

    /**
     * Does not set the screen title; it fills the detail views, then sets the controls by status,
     * leaving them untouched for a status outside 1 to 5.
     */
    final void showPurchase() {
        TextView nameView = (TextView) findViewById(R.id.purchase_name_tv);
        TextView offerView = (TextView) findViewById(R.id.purchase_offer_tv);
        TextView commentView = (TextView) findViewById(R.id.purchase_comment_tv);
        SpecInfoView infoView = (SpecInfoView) findViewById(R.id.spec_info_view);

        // Shows wprchaseName without its first three characters, so the name needs at least three
        // characters.
        nameView.setText(purchaseInfo.wprchaseName.substring(3));
        offerView.setText(purchaseInfo.purposePrice);
        commentView.setText(purchaseInfo.content);
        infoView.setKey(3);
        infoView.setIsShowNewView(true);
        infoView.setData(purchaseInfo.wpurchaseInfoKey, purchaseInfo.wpurchaseInfoValue);

        switch (purchaseInfo.status) {
            case 1:
                applyTimeView.setVisibility(View.GONE);
                toggleView.setText(mContext.getString(R.string.purchase_cancel));
                toggleView.setEnabled(false);
                findViewById(R.id.edit_tv).setEnabled(true);
                findViewById(R.id.complete_tv).setEnabled(false);
                findViewById(R.id.apply_tv).setEnabled(false);
                break;
            // Statuses 2 and 3 enable all controls, then updateApplyState may turn the apply
            // button off again.
            case 2:
            case 3:
                toggleView.setText(mContext.getString(R.string.purchase_cancel));
                toggleView.setEnabled(true);
                findViewById(R.id.edit_tv).setEnabled(true);
                findViewById(R.id.complete_tv).setEnabled(true);
                findViewById(R.id.apply_tv).setEnabled(true);
                updateApplyState();
                break;
            case 4:
                applyTimeView.setVisibility(View.GONE);
                toggleView.setText(mContext.getString(R.string.purchase_open));
                toggleView.setEnabled(true);
                findViewById(R.id.edit_tv).setEnabled(true);
                findViewById(R.id.complete_tv).setEnabled(false);
                findViewById(R.id.apply_tv).setEnabled(false);
                break;
            // Status 5 turns every control off.
            case 5:
                applyTimeView.setVisibility(View.GONE);
                toggleView.setText(mContext.getString(R.string.purchase_open));
                toggleView.setEnabled(false);
                findViewById(R.id.edit_tv).setEnabled(false);
                findViewById(R.id.complete_tv).setEnabled(false);
                findViewById(R.id.apply_tv).setEnabled(false);
                break;
        }
    }

    final void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Returns the fragments cached in the activity fields instead of creating a new one per call.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (recommendFragment == null) {
                    recommendFragment = PurchaseRecommendFragment.newInstance(catId, purchaseId, isAgency);
                    recommendFragment.setLoadStateListener(PurchaseMatchNewActivity.this);
                }
                return recommendFragment;
            } else {
                if (completeFragment == null) {
                    completeFragment = PurchaseCompleteFragment.newInstance(catId, purchaseId);
                    completeFragment.setLoadStateListener(PurchaseMatchNewActivity.this);
                }
                return completeFragment;
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /**
     * A success state hides the loading view only if no network error is showing; any nonzero
     * state forces the error view.
     */
    @Override
    public void onLoadStateChanged(int state) {
        if (state == 0) {
            if (!loadingView.isNetErr()) {
                loadingView.hide();
            }
        } else {
            loadingView.netErr();
        }
    }

    /**
     * Bound to the main thread's looper because it is created there, so ticks from the Timer
     * thread can update views.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The count drops before display, and the first tick fires immediately, so a start of
            // 60 first shows 59.
            countdownSeconds--;
            // At zero the label is hidden, the timer cancelled and the apply button disabled.
            if (countdownSeconds <= 0) {
                applyTimeView.setText(getString(R.string.purchase_agency_doing));
                applyTimeView.setVisibility(View.GONE);
                countdownTimer.cancel();
                findViewById(R.id.apply_tv).setEnabled(false);
            } else {
                applyTimeView.setText(String.format("距离代采还有%1$s", DateUtils.formatSeconds(countdownSeconds)));
            }
            return false;
        }
    });

    /**
     * Written by startCountdown and decremented only in mHandler.
     */
    int countdownSeconds;
    Timer countdownTimer;

    /**
     * Clears any running timer and queued ticks before starting, so repeated reloads keep a single
     * countdown.
     */
    public void startCountdown(int seconds) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        countdownTimer = new Timer();
        countdownSeconds = seconds;
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                mHandler.sendMessage(message);
            }
        };
        // No initial delay, then a period of 1000 ms; the task only sends a message because it
        // runs on the Timer thread.
        countdownTimer.schedule(task, 0, 1000);
    }

    /**
     * The supplyId argument is stored under the purchase id key.
     */
    public static void start(Context context, int catId, int supplyId, int isAgency) {
        Intent intent = new Intent(context, PurchaseMatchNewActivity.class);
        intent.putExtra(catIdExtra, catId);
        intent.putExtra(purchaseIdExtra, supplyId);
        intent.putExtra(agencyIdExtra, isAgency);
        context.startActivity(intent);
    }

    /**
     * Only the confirm button sends the status; cancel leaves everything as it was.
     */
    private void confirmStatusChange(String message, final int status) {
        DialogHelper.showAlertDialog(mContext, null, message, mContext.getString(R.string.order_dialog_confirm), mContext.getString(R.string.order_dialog_cancel), new DialogHelper.AlertDialogCallback() {
            @Override
            public void onPositiveButtonClick() {
                updateStatus(status);
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
    }
}
