/*
 * Account registration screen. One RegisterFieldWatcher watches the phone, password, SMS code and
 * captcha fields. initData loads a captcha image. code_btn requests an SMS code for the phone and
 * captcha text, and register_btn URL-encodes the password and calls UserApi.requestRegister.
 * Package-visible members are left for helper classes: requestSmsCode sends a login request,
 * uploadPushRegistration reports the JPush registration id, and the two validity checks say
 * whether each form is complete.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.DeviceApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.ClickUtils;
import com.lantatia.emulian.utils.EncodeUtils;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.SmsCodeView;
import com.keien.mxupdateandroidmodule.activity.WabActivity;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseActivity {
    private EditText phoneEdit;
    /**
     * Package-visible, like codeButton and registerButton, so helper classes in this package can
     * reach it.
     */
    EditText passwordEdit;
    private EditText codeEdit;
    SmsCodeView codeButton;
    private CheckBox visibleCheck; // 是否显示密码
    private CheckBox agreementCheck; // 是否同意会员协议
    private TextView agreementText; // 会员协议
    private TextView privacyAgreementText; // 隐私协议
    Button registerButton; // 注册按钮
    private EditText imageEdit;
    private Bitmap captchaBitmap = null;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void findViews() {
        phoneEdit = findViewById(R.id.phone_et);
        passwordEdit = findViewById(R.id.password_et);
        codeEdit = findViewById(R.id.code_et);
        codeButton = findViewById(R.id.code_btn);
        visibleCheck = findViewById(R.id.visible_cb);
        agreementCheck = findViewById(R.id.agreement_cb);
        agreementText = findViewById(R.id.agreement_tv);
        privacyAgreementText = findViewById(R.id.privacy_agreement_tv);
        registerButton = findViewById(R.id.register_btn);
        imageEdit = findViewById(R.id.image_et);
        imageBtn = findViewById(R.id.image_btn);
        imageSmsIv = findViewById(R.id.image_iv);
    }

    @Override
    protected void initViews() {
        // Reports a "RegisterBtnClickEvent" analytics event through MobclickAgent each time the
        // views are set up.
        MobclickAgent.onEvent(this,"RegisterBtnClickEvent");
        // One watcher instance serves all four text fields, so a change in any of them goes
        // through the same handler.
        RegisterFieldWatcher textWatcher = new RegisterFieldWatcher(this);
        phoneEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        imageEdit.addTextChangedListener(textWatcher);
        agreementCheck.setOnCheckedChangeListener(new RegisterAgreementCheckListener(this));
        visibleCheck.setOnCheckedChangeListener(new RegisterPasswordVisibilityListener(this));
        registerButton.setEnabled(false);
        codeButton.setTimeOut(60);
        codeButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyAgreementText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        imageBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getImageSms(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_btn:
                // Both values are trimmed before the SMS code request is sent.
                sendSmsCode(phoneEdit.getText().toString().trim(), imageEdit.getText().toString().trim());
                break;
            case R.id.image_btn:
                getImageSms(mContext);
                break;
            case R.id.privacy_agreement_tv:
                openAgreement();
                break;
            case R.id.register_btn:
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // The fast-click guard runs after the fields are read but before any request, so a
                // tap that ClickUtils reports as too fast is ignored.
                if (ClickUtils.isFastClick()) return;
                register(phone, password, code);
                break;

        }
    }


    /**
     * 发送短信验证码
     *
     * @param phone       手机号码
     * @param captchaCode 图形验证码
     */
    private void sendSmsCode(String phone, String captchaCode) {
        // This returns before codeButton is disabled, so with no network the button stays usable
        // and only a toast appears.
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            toast(R.string.net_err);
            return;
        }
        // The button is disabled before the request so it cannot be tapped again while the request
        // runs; RegisterSmsCallback receives the outcome.
        codeButton.setEnabled(false);

        UserApi.requestSmsCode(mContext, phone, "sms004", captchaCode, new RegisterSmsCallback(this));
    }

    /**
     * 当注册信息是否有效
     *
     * @return 注册信息是否有效
     */
    final boolean isRegisterFormValid() {

        String phone = phoneEdit.getText().toString();
        String sms = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString().trim();
        String imageSms = imageEdit.getText().toString();
        // The password is trimmed here as register trims it; the other checks read untrimmed
        // text.
        boolean validPassword = (!TextUtils.isEmpty(password) && password.length() >= 6);
        boolean validPhone = !TextUtils.isEmpty(phone) && StringUtils.isMobile(phone);
        boolean validSms = !TextUtils.isEmpty(sms);
        boolean validImageSms = !TextUtils.isEmpty(imageSms);
        // All four field checks must pass and the agreement box must be ticked; a single empty
        // field is enough to return false.
        return validPassword
                && validPhone
                && validSms
                && validImageSms
                && agreementCheck.isChecked();
    }

    /**
     * 短信验证码发送表单格式是否正确
     *
     * @return 是否正确
     */
    final boolean isSmsFormValid() {
        String phone = phoneEdit.getText().toString();
        // The sms local holds the captcha text from imageEdit, so an SMS code can be requested
        // once the phone is a valid mobile and the captcha is non-empty.
        String sms = imageEdit.getText().toString();
        boolean validPhone = !TextUtils.isEmpty(phone) && StringUtils.isMobile(phone);
        return validPhone && !TextUtils.isEmpty(sms);
    }

    /**
     * 进行注册请求
     *
     * @param phone    手机号码
     * @param password 密码
     * @param sms      短信验证码
     */
    private void register(String phone, String password, String sms) {
        // The cancelable waiting dialog is shown before the request starts.
        waitingSomethingCancelable("正在注册...");
        // The password is URL-encoded as UTF-8 here, so doRegister and RegisterSuccessCallback
        // both receive the encoded form.
        doRegister(phone, urlEncode(password), sms);
    }

    /**
     * 调用注册接口
     *
     * @param phone    手机号码
     * @param password 密码
     * @param sms      短信验证码
     */
    private void doRegister(String phone, String password, String sms) {
        // The phone and the encoded password are passed to RegisterSuccessCallback together with
        // the request.
        UserApi.requestRegister(mContext, sms, phone, password, new RegisterSuccessCallback(this, phone, password));
    }

    /**
     * 进行登录请求
     *
     * @param account  账号
     * @param password 密码
     */
    final void requestSmsCode(String account, String password) {
        // Sends UserApi.requestLogin with the given account and password; RegisterLoginCallback
        // handles the reply.
        UserApi.requestLogin(mContext, account, password, new RegisterLoginCallback(this));
    }

    /**
     * 上报给第三方推送自己的注册码
     */
    final void uploadPushRegistration() {
        // A current user and a stored area must exist, because getCurrentUser().userid and
        // AreaCache.loadAreaInfo(...).areaid are read without checks.
        DeviceApi.registerDevice(mContext, MainApplication.getCurrentUser().userid, JPushInterface.getRegistrationID(mContext),
                AreaCache.loadAreaInfo(mContext).areaid, new RegisterCallback(this));
    }

    private String urlEncode(String text) {
        return EncodeUtils.encode(text, "UTF-8");
    }

    /**
     * 打开隐私协议
     */
    private void openAgreement() {
        // Opens the bundled one.html asset in WabActivity through its "url" extra; this is what a
        // click on privacy_agreement_tv does.
        Intent webActivity = new Intent(this, WabActivity.class);
        webActivity.putExtra("url", "file:///android_asset/one.html");
        RegisterActivity.this.startActivity(webActivity);
    }
}
