/*
 * Login screen that switches between password and message login fragments through a RadioGroup and
 * also offers third-party login through the share SDK. A login outcome is handled in
 * onActivityResult: RESULT_OK under REQUEST_CODE_LOGIN leads to onLoginSuccess, which records
 * analytics, refreshes notifications, registers the push ID, sets RESULT_OK and broadcasts events.
 * It then either closes or asks the user to complete the profile. Callers that need the outcome
 * start the screen with startForResult; pressing back reports RESULT_CANCELED.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.DeviceApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.RemoteUser;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.event.PurchaseOrderEvent;
import com.lantatia.emulian.fragment.login.LoginMessageFragment;
import com.lantatia.emulian.fragment.login.LoginPasswordFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ShareUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    /**
     * Request code that onActivityResult treats as a login outcome; results with any other code
     * are handed to UMShareAPI instead.
     */
    public static final int REQUEST_CODE_LOGIN = 100;
    /**
     * Both fragments are created lazily on first display and then kept, so switching tabs hides
     * and shows the same instances instead of adding new ones.
     */
    private LoginPasswordFragment passwordFragment;
    private LoginMessageFragment messageFragment;
    /**
     * Receives the third-party user profile that ShareUtil fetches when the login button is
     * tapped.
     */
    private HttpRequests.Callback wxLoginCallback = new LoginRemoteUserCallback(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Requires a logged-in current user. An edittime of "0" opens a confirm dialog whose listener
     * finishes the activity; any other value finishes the activity at once.
     */
    private void checkPerfectInfo() {
        if (MainApplication.getCurrentUser().edittime.equals("0")) {
            DialogHelper.showConfirmDialog(this, "温馨提示", "您已登陆成功！\n\n您尚有待完善的个人信息，请前往用户信息界面进行修改。",
                    null, null, new LoginExitDialogListener(this));
        } else {
            finish();
        }
    }

    @Override
    protected void findViews() {
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity, so a caller
        // waiting in onActivityResult sees RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        mToolbar.setTitle("");
    }

    @Override
    protected void initViews() {
        MobclickAgent.onEvent(this, "IntoLoginEvent");
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.login_tab_rg);
        radioGroup.setOnCheckedChangeListener(new LoginTabCheckedListener(this));
        // The check comes after the listener is attached, so the listener also receives this
        // initial password-tab selection.
        radioGroup.check(R.id.pwd_tab_rb);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wx_login_btn) {
            MobclickAgent.onEvent(this, "Login3fBtnEvent");
            // The fetched profile is delivered to wxLoginCallback, not returned here.
            ShareUtil.fetchUserInfo(this, SHARE_MEDIA.WEIXIN, wxLoginCallback);
        }
    }

    /**
     * In one transaction this hides the password fragment if it exists, adds the message fragment
     * on first use and then shows it.
     */
    final void showMessageLogin() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (passwordFragment != null) {
            transaction.hide(passwordFragment);
        }
        if (messageFragment == null) {
            messageFragment = new LoginMessageFragment();
            transaction.add(R.id.fragment_container, messageFragment);
        }
        transaction.show(messageFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but the change may be lost if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }

    final void showPasswordLogin() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (passwordFragment == null) {
            passwordFragment = new LoginPasswordFragment();
            transaction.add(R.id.fragment_container, passwordFragment);
        }
        transaction.show(passwordFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Registers the current user's id, this device's JPush registration ID and the cached area id
     * with the server; LoginCallback receives the reply.
     */
    private void uploadPushId() {
        DeviceApi.registerDevice(mContext, MainApplication.getCurrentUser().userid,
                JPushInterface.getRegistrationID(mContext), AreaCache.loadAreaInfo(mContext).areaid, new LoginCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes other than REQUEST_CODE_LOGIN are forwarded to UMShareAPI, which needs them to
        // complete its own third-party authorization.
        if (requestCode != REQUEST_CODE_LOGIN) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK) {
            onLoginSuccess();
        } else {
            // A non-OK login result is reported, the session is cleared through
            // MainApplication.logout and the screen closes.
            toast("登录失败");
            MainApplication.logout();
            finish();
        }
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
    }

    /**
     * setResult(RESULT_OK) must run before checkPerfectInfo, because that method may finish the
     * activity immediately and the caller must still receive the OK result.
     */
    public void onLoginSuccess() {
        MobclickAgent.onEvent(mContext, "LoginSuccessEvent");
        getNotificationInfo(false);
        uploadPushId();
        setResult(RESULT_OK);
        checkPerfectInfo();
        // Posts a PurchaseOrderEvent with an empty string and a BOActionEvent with action type
        // "login", so subscribers learn that a user has just logged in.
        EventBus.getDefault().post(new PurchaseOrderEvent(""));
        BOActionEvent pe = new BOActionEvent();
        pe.setActionType("login");
        EventBus.getDefault().post(pe);
    }

    /**
     * Shows a waiting indicator, then asks the server to bind the third-party openid and unionid;
     * LoginWechatCallback receives the reply together with the RemoteUser.
     */
    public void loginByWechat(RemoteUser ruser) {
        waitingSomething("正在登录...");
        UserApi.requestBindThirdParty(mContext, ruser.openid, ruser.unionid, new LoginWechatCallback(this, ruser));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
    }
}
