package com.lantatia.emulian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.AdvertisementInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.DrawableLoader;

import java.util.List;
import java.util.Timer;

import permissions.dispatcher.PermissionRequest;

/**
 * 启动页。取 cookie key、日志回传开关和启动广告，显示封面（上次取到的广告图，没有时用默认封面）。
 * 开关为 "true" 时先申请通讯录权限，然后依次申请存储和设备信息权限（handler 消息 0、1、5），
 * 之后开始"跳过N"倒计时（消息 2），倒计时结束或点"跳过"进入主界面。
 * 存储权限被拒时只能去设置中打开，否则关闭页面。
 */
public class StartActivity extends BaseActivity {

    /**
     * The first tick comes at once, so the label shows 3, 2, 1, 0 a second apart.
     */
    private static final int COUNTDOWN_START = 4;
    /**
     * 设备信息权限被拒后，最多再提示几次去设置
     */
    private static final int MAX_PHONE_STATE_RETRY = 2;
    /**
     * launchState while the settings page opened from the contacts dialog is showing.
     */
    private static final int LAUNCH_STATE_CONTACTS_SETTINGS = 5;
    private static final int REQUEST_CODE_STORAGE_SETTINGS = 101;
    private static final int REQUEST_CODE_SETTINGS = 102;

    final StartHandler handler = new StartHandler(this);
    ImageView coverImage;
    TextView skipTv;
    int countdown = COUNTDOWN_START;
    private Timer timer;

    AdvertisementInfo advertisementInfo;
    List<AdvertisementInfo> advertisementList;

    /**
     * True while the storage dialog or the settings page it opened is pending.
     */
    boolean checkingPermission;
    /**
     * 1 while the settings page opened for storage is showing.
     */
    int settingsRequestFlag;
    /**
     * How many times the phone state dialog has been shown since the last visit to settings.
     */
    int retryCount;
    int launchState;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void findViews() {
        coverImage = (ImageView) findViewById(R.id.start_cover_iv);
        skipTv = (TextView) findViewById(R.id.start_skip_tv);
    }

    @Override
    protected void initViews() {
        skipTv.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        // The cover is the advertisement fetched on the previous start.
        String coverUrl = AppPrefs.getFlashScreenUrl();
        if (TextUtils.isEmpty(coverUrl)) {
            coverImage.setImageResource(R.drawable.bg_cover_normal);
        } else {
            new DrawableLoader(coverImage).execute(coverUrl);
        }
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(AppPrefs.getCookieKey())) {
            UserApi.requestAppConfig(this, new TokenSaveCallback(this));
        }
        SystemApi.getFlashScreen(this, MainApplication.screenWidth + "x" + MainApplication.screenHeight,
                new StartAdvertisementCallback(this));
        // The answer decides whether contacts are asked for before storage.
        UserApi2.getProfile(this, new StartCheckCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Both only act once the permissions are through and the countdown shows.
        if (skipTv.getVisibility() != View.VISIBLE) return;
        if (view == skipTv) {
            openMain();
        } else if (view == coverImage && advertisementInfo != null) {
            openMain();
            ActionRouter.routeAction(this, advertisementInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_STORAGE_SETTINGS) {
            checkingPermission = false;
            if (settingsRequestFlag == 1) {
                settingsRequestFlag = 0;
                handler.sendEmptyMessage(1);
            }
        } else if (requestCode == REQUEST_CODE_SETTINGS) {
            // Back from the contacts settings the sequence goes on with storage; back from the
            // phone state settings that permission is checked again.
            if (launchState == LAUNCH_STATE_CONTACTS_SETTINGS) {
                launchState = 0;
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 显示"跳过"并开始倒计时，每 period 毫秒减一
     */
    void startCountdown(TextView view, long delay, long period) {
        view.setVisibility(View.VISIBLE);
        timer = new Timer();
        timer.schedule(new CountdownTask(this), delay, period);
    }

    void onCountdownFinish() {
        openMain();
    }

    private void openMain() {
        // The skip tap and the last tick can both arrive; only the first opens the main screen.
        if (isFinishing()) return;
        if (timer != null) timer.cancel();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    // 通讯录
    void onContactsGranted() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    void showContactsRationale(PermissionRequest request) {
        DialogHelper.showConfirmDialog(mContext, "需要读取您的通讯录", "禁止将无法使用通讯录", "允许", "拒绝",
                new StartPermissionDialogListener2(this, request));
    }

    void onContactsDenied() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    void onContactsNeverAskAgain() {
        DialogHelper.showConfirmDialog(mContext, "无法读取通讯录", "请点击“设置”-“权限”-打开“通讯录”权限", "设置", "取消",
                new PermissionDialogListener(this));
    }

    // 存储
    void onStorageGranted() {
        handler.sendEmptyMessage(5);
    }

    void showRationale(PermissionRequest request) {
        DialogHelper.showConfirmDialog(mContext, "需要使用您的存储权限", "禁止将无法使用本应用", "允许", "拒绝",
                new StartPermissionDialogListener(this, request));
    }

    void showDenied() {
        showStorageSettings();
    }

    void showNeverAskAgain() {
        showStorageSettings();
    }

    /**
     * 存储权限被拒：去设置中打开，或关闭页面
     */
    private void showStorageSettings() {
        if (checkingPermission) return;
        checkingPermission = true;
        DialogHelper.showDialog(mContext, "无法访问存储功能", "请点击“设置”-“权限”-打开“存储”权限", "设置", "取消",
                false, false, new StartSettingsDialogListener(this));
    }

    // 设备信息
    void onPhoneStateGranted() {
        handler.sendEmptyMessage(2);
    }

    void showPhoneStateRationale(PermissionRequest request) {
        DialogHelper.showConfirmDialog(mContext, "需要获取设备信息", "禁止将无法识别本设备", "允许", "拒绝",
                new StartPermissionDialogListener3(this, request));
    }

    void onPhoneStateDenied() {
        showPhoneStateSettings();
    }

    void onPhoneStateNeverAskAgain() {
        showPhoneStateSettings();
    }

    /**
     * 设备信息权限被拒：提示去设置，取消时再次申请；提示过 MAX_PHONE_STATE_RETRY 次后不再提示，继续启动
     */
    private void showPhoneStateSettings() {
        if (retryCount >= MAX_PHONE_STATE_RETRY) {
            handler.sendEmptyMessage(2);
            return;
        }
        retryCount++;
        DialogHelper.showConfirmDialog(mContext, "无法获取设备信息", "请点击“设置”-“权限”-打开“电话”权限", "设置", "取消",
                new StartSettingsDialogListener2(this));
    }
}
