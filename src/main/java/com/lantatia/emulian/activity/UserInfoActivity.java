/*
 * Shows the current user's profile: avatar, nickname, phone, email, gender, and auth and binding
 * icons. Each row tap opens its own screen. Edit screens are started for result with REQ_ codes,
 * and after RESULT_OK onActivityResult refreshes the matching field from
 * MainApplication.getCurrentUser(). Network calls go through UserApi with callback classes that
 * hold this activity: loadUserInfo drives loadingView, requestAuth reloads auth records, and
 * updateField sends one field change. mHandler passes messages such as MSG_AVATAR_UPDATED to
 * UserInfoHandlerCallback.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.bean.CropOption;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.view.LoadingView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity {
    @SuppressWarnings("unused")
    private static final String TAG = UserInfoActivity.class.getSimpleName();

    /**
     * Request codes for the screens started for result. onActivityResult switches on them, so each
     * code must stay distinct.
     */
    private static final int REQ_NICKNAME = 1002; // 修改昵称
    private static final int REQ_GENDER = 1003; // 修改性别
    private static final int REQ_PHONE = 1004; // 修改电话
    private static final int REQ_EMAIL = 1005; // 修改邮箱
    private static final int REQ_AVATAR = 1006;

    SimpleDraweeView iconView;
    TextView nicknameTv, phoneTv, emailTv, genderTv;
    ImageView authNameIv, authCompanyIv, authVbankIv, bindQqIv, bindWeixinIv;
    LoadingView loadingView;

    List<BaseAuthInfo> authInfos;

    /**
     * Message codes for mHandler. MSG_AVATAR_UPDATED is sent from onActivityResult.
     */
    private static final int MSG_USER_INFO = 101;
    private static final int MSG_AVATAR_UPDATED = 102;
    //实名认证
    private static final int REQ_AUTH = 1007;

    public static void start(Context context) {
        Intent starter = new Intent(context, UserInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        iconView = (SimpleDraweeView) findViewById(R.id.icon_iv);
        nicknameTv = (TextView) findViewById(R.id.nickname_tv);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        emailTv = (TextView) findViewById(R.id.email_tv);
        genderTv = (TextView) findViewById(R.id.gender_tv);
        authNameIv = (ImageView) findViewById(R.id.auth_name_iv);
        authCompanyIv = (ImageView) findViewById(R.id.auth_company_iv);
        authVbankIv = (ImageView) findViewById(R.id.auth_vbank_iv);
        bindQqIv = (ImageView) findViewById(R.id.bind_qq_iv);
        bindWeixinIv = (ImageView) findViewById(R.id.bind_weixin_iv);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    @Override
    protected void initViews() {
        // loadUserInfo calls loadingView.loading(), so findViews must already have assigned
        // loadingView when this runs.
        loadUserInfo();
        // Retry on the loading view goes through UserInfoClickListener, which holds this activity.
        loadingView.setRetryListener(new UserInfoClickListener(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled edit changes nothing. Views are refreshed only after RESULT_OK, and the
        // returned Intent is never read.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_NICKNAME: {
                // The new value is read back from the current user object, not from the result
                // Intent.
                nicknameTv.setText(MainApplication.getCurrentUser().nickname);
            }
            break;
            case REQ_PHONE: {
                phoneTv.setText(MainApplication.getCurrentUser().mobile);
            }
            break;
            case REQ_EMAIL: {
                emailTv.setText(MainApplication.getCurrentUser().email);
            }
            break;
            case REQ_AVATAR:
                // The avatar is handled through mHandler rather than inline.
                mHandler.sendEmptyMessage(MSG_AVATAR_UPDATED);
                break;
            case REQ_AUTH: {
                // After the auth screen returns OK, the auth records are fetched again.
                requestAuth();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_layout: {
                // Started for result with REQ_AUTH, so a successful return triggers requestAuth.
                MeInfoActivity.startForResult(this, REQ_AUTH);
            }
            break;
            case R.id.bind_qq_weixin_layout: {
                BindWeChatAndQQActivity.start(mContext);
            }
            break;
            case R.id.email_layout: {
                // The second argument (104 for email here, 102 for nickname below) is passed to
                // ModifyInfoActivity as is, together with the current value and the request code.
                ModifyInfoActivity.start(this, 104, MainApplication.getCurrentUser().email, REQ_EMAIL);
            }
            break;
            case R.id.gender_layout: {
                showGenderDialog();
            }
            break;
            case R.id.icon_layout: {
                AvatarShowAndEditActivity.startForResult(UserInfoActivity.this, REQ_AVATAR);
            }
            break;
            case R.id.logout_layout: {
                // UserInfoLogoutDialogListener handles the yes or no choice. show() is called on
                // the returned dialog.
                Dialog dialog = DialogHelper.showConfirmDialog(mContext, "", "是否退出登录？", "是", "否", new UserInfoLogoutDialogListener(this));
                dialog.show();
            }
            break;
            case R.id.nickname_layout: {
                ModifyInfoActivity.start(this, 102, MainApplication.getCurrentUser().nickname, REQ_NICKNAME);
            }
            break;
            case R.id.password_layout: {
                ResetPasswordActivity.start(this);
            }
            break;
            case R.id.to_set_my_homepage_layout: {
                // There is no default case: clicks from ids not listed fall through the switch and
                // do nothing.
                MyHomePageEditActivity.start(mContext);
                break;
            }
        }
    }

    private void updateGender(String gender) {
        waitingSomethingCancelable(getString(R.string.working));

        UserApi2.uploadSinglePic(UserInfoActivity.this, gender, new UploadResultCallback(this));
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the activity, and passes
     * each message to UserInfoHandlerCallback.
     */
    Handler mHandler = new Handler(new UserInfoHandlerCallback(this));

    final void requestAuth() {
        // With no network it shows the net_err toast and returns without calling the API.
        if (!NetworkUtils.isNetworkAvailable(mContext, false)) {
            toast(mContext.getString(R.string.net_err));
            return;
        }
        UserApi.listAuthRecords(mContext, new UserInfoAuthCallback(this));
    }

    final void loadUserInfo() {
        // Switches the loading view to loading before the request. UserInfoCallback3 receives the
        // reply for the current user's id.
        loadingView.loading();
        UserApi.requestUserDetail(mContext, MainApplication.getCurrentUser().userid, new UserInfoCallback3(this));
    }

    /*
    选择性别
     */
    private void showGenderDialog() {
        // Index 0 is male and 1 is female, which matches the checkedIndex values below.
        String[] items = new String[]{getString(R.string.male), getString(R.string.female)};
        int checkedIndex = 0;
        // Gender 1 maps to index 0 and gender 2 to index 1. Gender 0 and any other value keep the
        // default 0, so male is preselected.
        switch (MainApplication.getCurrentUser().gender) {
            case 0:
                break;
            case 1:
                checkedIndex = 0;
                break;
            case 2:
                checkedIndex = 1;
                break;
            default:
                break;
        }
        // Single-choice dialog. GenderChoiceListener receives the selected index.
        new AlertDialog.Builder(this)
                .setTitle(R.string.gender)
                .setSingleChoiceItems(items, checkedIndex, new GenderChoiceListener(UserInfoActivity.this)).show();
    }

    /**
     * Opens the photo picker in single-crop mode with a square frame, output capped at 1080x1080.
     * It uses REQ_AVATAR, so the result goes through onActivityResult to MSG_AVATAR_UPDATED, the
     * same as AvatarShowAndEditActivity.
     */
    public void pickAvatar() {
        CropOption option = new CropOption();
        option.withAspectRatio(1, 1);
        option.setShowCropFrame(true);
        option.withMaxResultSize(1080, 1080);
        PhotoPickerActivity.startSingleCrop(UserInfoActivity.this, REQ_AVATAR, option);
    }

    final void updateField(String field, String val) {
        // The waiting dialog is cancelable. UserInfoUpdateCallback receives the same field and value
        // that were sent.
        waitingSomethingCancelable(getString(R.string.working));

        // Sends the current user's userid and regid together with the field name and value.
        UserApi.updateUserInfo(mContext, MainApplication.getCurrentUser().userid, MainApplication.getCurrentUser().regid,
                field, val, new UserInfoUpdateCallback(this, field, val));
    }
}
