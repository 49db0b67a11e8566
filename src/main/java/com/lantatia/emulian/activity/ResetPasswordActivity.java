/*
 * Password reset screen driven by a phone number, an SMS code and a captcha. initViews shares one
 * ResetPasswordTextWatcher across the four text fields and pre-fills the phone from the current
 * user, and initData loads the first captcha image. code_btn requests an SMS code for the phone
 * and captcha text, and image_btn loads a new captcha. update_btn sends the phone, the code and an
 * MD5 of the password to UserApi.requestResetPassword. isUpdateFormValid and isImageCodeFormValid
 * are package-visible checks of whether each form is complete.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.pay.wxpay.Md5Utils;
import com.lantatia.emulian.utils.ClickUtils;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.SmsCodeView;

public class ResetPasswordActivity extends BaseActivity {
    private EditText phoneEdit;
    EditText passwordEdit;
    private EditText codeEdit;
    SmsCodeView codeButton;
    private CheckBox visibleCheck; // 是否显示密码
    Button updateButton; // 修改密码
    private EditText imageEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    protected void findViews() {
        phoneEdit = findViewById(R.id.phone_et);
        passwordEdit = findViewById(R.id.password_et);
        codeEdit = findViewById(R.id.code_et);
        codeButton = findViewById(R.id.code_btn);
        visibleCheck = findViewById(R.id.visible_cb);
        updateButton = findViewById(R.id.update_btn);
        imageBtn = findViewById(R.id.image_btn);
        imageEdit = findViewById(R.id.image_et);
        imageSmsIv = findViewById(R.id.image_iv);
    }

    @Override
    protected void initViews() {
        ResetPasswordTextWatcher textWatcher = new ResetPasswordTextWatcher(this);
        phoneEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        imageEdit.addTextChangedListener(textWatcher);
        visibleCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        // When a mobile is stored, the phone is filled in and focus moves straight to the captcha
        // field.
        if (!TextUtils.isEmpty(MainApplication.getCurrentUser().mobile)) {
            phoneEdit.setText(MainApplication.getCurrentUser().mobile);
            imageEdit.requestFocus();
        }
        updateButton.setEnabled(false);
        codeButton.setTimeOut(60);

        codeButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        imageBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getImageSms(mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_btn:
                // The trimmed phone and captcha text are what the SMS request sends.
                requestSmsCode(phoneEdit.getText().toString().trim(), imageEdit.getText().toString().trim());
                break;
            case R.id.image_btn:
                getImageSms(this);

                break;
            case R.id.update_btn:
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // A tap that ClickUtils reports as too fast is dropped after the fields are read,
                // before any request.
                if (ClickUtils.isFastClick()) return;
                // The arguments go in the order phone, code, password, which matches
                // updatePassword's signature rather than the order in which the values were read.
                updatePassword(phone, code, password);
                break;

        }
    }

    /**
     * 当更新密码信息是否有效
     *
     * @return 更新密码信息是否有效
     */
    final boolean isUpdateFormValid() {
        String phone = phoneEdit.getText().toString();
        String sms = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString().trim();
        String image = imageEdit.getText().toString();
        // The password must be at least 6 characters, counted after trimming, as onClick sends
        // the trimmed text.
        boolean validPassword = (!TextUtils.isEmpty(password) && password.length() >= 6);
        boolean validPhone = !TextUtils.isEmpty(phone) && StringUtils.isMobile(phone);
        boolean validSms = !TextUtils.isEmpty(sms);
        boolean validImage = !TextUtils.isEmpty(image);
        // Unlike registration there is no agreement box, so the four field checks alone decide the
        // result.
        return validPassword && validPhone && validSms && validImage;
    }

    /**
     * 当验证码发送表单是否有效
     *
     * @return 验证码发送表单是否有效
     */
    final boolean isImageCodeFormValid() {
        String phone = phoneEdit.getText().toString();
        String image = imageEdit.getText().toString();
        boolean validPhone = !TextUtils.isEmpty(phone) && StringUtils.isMobile(phone);
        boolean validImage = !TextUtils.isEmpty(image);
        // Only the phone and captcha matter here; the password and SMS code may still be empty.
        return validPhone && validImage;
    }

    /**
     * 请求发送短信验证码
     *
     * @param phone  手机号
     * @param captchaCode 图像验证码
     */
    private void requestSmsCode(String phone, String captchaCode) {
        // This returns before the button is disabled, so with no network only a toast appears.
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            toast(R.string.net_err);
            return;
        }
        // The button is disabled before the request, and SmsSendCallback receives the phone along
        // with the outcome.
        codeButton.setEnabled(false);
        UserApi.requestSmsCode(this, phone, "sms006", captchaCode, new SmsSendCallback(this, phone));
    }

    /**
     * 进行更新密码请求
     *
     * @param phone    手机号码
     * @param sms      短信验证码
     * @param password 密码
     */
    private void updatePassword(String phone, String sms, String password) {
        // The password is MD5-hashed as UTF-8 here, whereas registration URL-encodes it. No
        // waiting dialog is shown before this request.
        UserApi.requestResetPassword(this, phone, sms, Md5Utils.md5(password, "UTF-8"), new ResetPasswordCallback(this));
    }

}
