/*
 * Base for the app's screens. onCreate runs a fixed startup sequence: it clears restored
 * fragments, initializes Fresco, records TAG and the context, and sets the soft-input and
 * status-bar modes. It then calls the subclass hooks setContentView(), findViews(), initViews()
 * and initData() in that order, and keeps the activity in ActivityStack until onDestroy. The int
 * overload of setContentView also builds the toolbar when hasToolbar() is true, so a subclass that
 * calls it from its setContentView() hook gets a toolbar with an up arrow. Shared helpers cover a
 * single reused Toast, at most one progress dialog in mWaitingProgress, page analytics in
 * onResume/onPause, and notification and unread-count refreshes in onStart once app initialization
 * is done.
 */
package com.lantatia.emulian.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.CustomProgressDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener with an empty onClick, so subclasses can pass this as a click
 * listener and override onClick to handle the clicks.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public static String TAG;
    public Context mContext = null;
    protected MainApplication application;
    /**
     * Non-null only while a dialog started by waitingSomething or waitingSomethingCancelable is
     * held. stopWaiting resets it to null, and isWaiting reports on exactly that.
     */
    protected CustomProgressDialog mWaitingProgress = null;
    /**
     * Subclasses set this to false to skip the per-page start/end analytics calls; onResume and
     * onPause still report the activity itself.
     */
    protected boolean mStatistics = true;

    private Toast mToast = null;
    protected ImageView imageSmsIv;
    protected ImageView imageBtn;
    public Toolbar mToolbar;
    protected AppBarLayout mBarLayout;
    public View toolbarShadow;

    /**
     * Does nothing unless a subclass has assigned imageSmsIv. Otherwise it asks UserApi for the
     * auth status with the stored device id, and ActivitySmsImageCallback handles the result.
     */
    protected void getImageSms(Context context) {
        if (null == imageSmsIv) {
            return;
        }
        UserApi.requestAuthStatus(context, AppPrefs.getDeviceId(), new ActivitySmsImageCallback(this, context));
    }

    // 获取通知消息
    public void getNotificationInfo(boolean first) {

        // Without a network nothing is requested, and the unread badges keep their current values.
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            return;
        }

        // For a logged-in user both requests (red-point list and unread message count) are issued.
        // For a logged-out user both badges are refreshed locally instead, with the message count
        // forced to 0.
        if (MainApplication.isLoggedIn()) {
            UserApi2.listRedPoints(mContext, MainApplication.getCurrentUser().userid, new NotificationInfoCallback(this, first));
            UserApi2.getUnreadMessageCount(mContext, new UnreadMessageCountCallback(this));

        } else {
            refreshBOInfoUnreadCount();//刷新抬头未读消息数量
            refreshUnreadMessageCount(0);
        }
    }

    /**
     * Every call resets the resource configuration to defaults (for example, font scale back to
     * 1.0) before returning, so system font-size settings do not affect resources loaded through
     * this activity.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
    }

    protected abstract void findViews();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * A subclass whose layout has no R.id.toolbar must override this to return false; otherwise
     * initToolbar throws.
     */
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * Runs from setContentView(int) after the layout is inflated, so findViewById can see the
     * views. The app bar gets extra top padding so it sits below the status bar.
     */
    protected void initToolbar() {
        mBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        StatusBarUtils.setViewPaddingForStatusBar(mBarLayout, this, true);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarShadow = findViewById(R.id.toolbar_shadow);
        if (mToolbar == null) {
            throw new IllegalStateException(
                    "toolbar has not be found in layout,be sure you have define toolbar in the layout");
        }

        setSupportActionBar(mToolbar);
        // Hides the app icon and shows the up arrow; NavigateUpClickListener handles taps on it.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new NavigateUpClickListener(this));
    }


    protected boolean isWaiting() {
        return null != mWaitingProgress;
    }

    /**
     * Subclasses return true to make the back key navigate to their declared parent activity.
     */
    public boolean hasParentActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // An intent extra "type" equal to 1 bypasses parent navigation, so that activity uses the
        // default back behaviour even when it has a parent.
        if (hasParentActivity() && getIntent().getIntExtra("type", -1) != 1) {
            NavUtils.navigateUpFromSameTask(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the whole restored fragment back stack is popped, so screens start from
        // their base fragment rather than a restored stack entry.
        if (null != savedInstanceState) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Runs before the subclass layout is inflated, so image views in it find Fresco ready.
        Fresco.initialize(this);
        // TAG is static and shared by every subclass. It holds the simple name of the most
        // recently created activity.
        TAG = this.getClass().getSimpleName();
        mContext = this;

        application = (MainApplication) getApplication();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        StatusBarUtils.applyStatusBarMode(true, this);

        // Order matters here: the layout must exist before findViews looks up views, and initData
        // runs only after initViews has configured them.
        setContentView();
        ActivityStack.getInstance().addActivity(this);

        findViews();

        initViews();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置页面布局
     */
    protected abstract void setContentView();

    protected void refreshPointStatus() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 页面结束标签必须在相应的某个页面结束才能生效， 其他部位调用无效
         */
        if (mStatistics) {
            // Uses the same simple class name as onPageStart, so the start and end calls pair up
            // for the same page.
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * 页面开始标签必须在相应的某个页面开始才能生效， 其他部位调用无效
         */
        if (mStatistics) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }

        MobclickAgent.onResume(this);
    }

    protected void refreshUnreadMessageCount(int count) {
    }

    protected void refreshBOInfoUnreadCount() {
    }


    @Override
    protected void onStart() {
        super.onStart();
        // initDone holds the fetch back until the app's startup requests have loaded the user; the
        // true flag is passed through to NotificationInfoCallback.
        if (MainApplication.initDone) {//初始化网络请求完用户信息，拉取消息
            getNotificationInfo(true);
        }
    }

    /**
     * 设置布局，需要时初始化标题栏
     *
     * @param resId
     */
    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        if (hasToolbar()) {
            initToolbar();
        }
    }

    /**
     * Dismisses and unregisters the dialog, then clears the field so the next waitingSomething
     * call creates a fresh one. Does nothing when no dialog is held.
     */
    public void stopWaiting() {
        if (null != mWaitingProgress) {
            mWaitingProgress.dismiss();
            mWaitingProgress.unRegister();
            mWaitingProgress = null;
        }
    }

    public void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the message of a failed request.
     */
    public void onResponseError(VolleyError error) {
        toast(error.getMessage());
    }

    /**
     * Sends the current user's id and the given point to redeemPoint. It needs a logged-in user,
     * because getCurrentUser() is dereferenced directly.
     */
    public void updPointStatus(int point) {
        UserApi2.redeemPoint(mContext, MainApplication.getCurrentUser().userid, point, new NotificationRefreshCallback(this));
    }

    /**
     * Any held dialog is closed first, so at most one is kept. The back key can cancel this dialog
     * but outside touches cannot; waitingSomethingCancelable differs only in allowing outside
     * touches.
     */
    public void waitingSomething(String msg) {
        if (null != mWaitingProgress) {
            stopWaiting();
        }

        mWaitingProgress = CustomProgressDialog.createDialog(mContext);
        mWaitingProgress.setMessage(msg);
        mWaitingProgress.setCancelable(true);
        mWaitingProgress.setCanceledOnTouchOutside(false);
        mWaitingProgress.show();
    }

    public void waitingSomethingCancelable(String msg) {
        if (null != mWaitingProgress) {
            stopWaiting();
        }

        mWaitingProgress = CustomProgressDialog.createDialog(mContext);
        mWaitingProgress.setMessage(msg);
        mWaitingProgress.setCancelable(true);
        mWaitingProgress.setCanceledOnTouchOutside(true);
        mWaitingProgress.show();
    }

    /**
     * Resolves the string through the overridden getResources, so it uses the default
     * configuration.
     */
    public void toast(int id) {
        toast(getResources().getString(id));
    }

    /**
     * Reuses one Toast per activity and replaces its text and duration, so rapid calls update the
     * visible message instead of queuing new toasts.
     */
    public void toast(String msg, int duration) {
        if (mToast != null) {
            mToast.setText(msg);
            mToast.setDuration(duration);
            mToast.show();
        } else {
            mToast = Toast.makeText(mContext, msg, duration);
            mToast.show();
        }
    }

    /**
     * 全屏显示
     */
    public void setTransStatusBar() {
        // On Lollipop and later, content is laid out under a transparent status bar; older
        // versions are left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param color
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int color) {
        // Has no effect below Lollipop, where the window has no status bar color to set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }


    public void showToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.show();
        }
    }

}
