/*
 * Resets the pay password with an SMS code sent to the current user's mobile. getImageSms is
 * called on start and from the image button. The code button sends the image code text with the
 * mobile to request an SMS, and SmsSendCallback then starts the 60-second countdown and shows the
 * tip, or re-enables the button. One PayPasswordWatcher listens to the SMS code, password and
 * image code fields. The next button starts disabled, and when pressed it submits the trimmed code
 * and new password to WalletApi.resetPayPassword, with the result going to ResetPasswordCallback.
 */
package com.lantatia.emulian.activity.account;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.EncodeUtils;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.view.SmsCodeView;

/**
 * 找回支付密码界面
 */
public class PayPasswordActivity extends BaseActivity {
    private TextView phoneTv;
    /**
     * Package-visible so SmsSendCallback can start its countdown or re-enable it.
     */
    SmsCodeView codeButton;
    private EditText smsCodeEt;
    private EditText passwordEt;
    /**
     * Hidden until an SMS request succeeds; SmsSendCallback toggles it.
     */
    TextView tipTv;
    View nextButton;
    private EditText imageCodeEt;
    /**
     * Mobile of the current user, read once in initData and sent with the reset request.
     */
    private String mobile;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_password);
    }

    @Override
    protected void findViews() {
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        codeButton = (SmsCodeView) findViewById(R.id.code_btn);
        smsCodeEt = (EditText) findViewById(R.id.sms_code_et);
        passwordEt = (EditText) findViewById(R.id.password_et);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        nextButton = findViewById(R.id.next_btn);
        imageBtn = (ImageView) findViewById(R.id.image_btn);
        imageSmsIv = (ImageView) findViewById(R.id.image_iv);
        imageCodeEt = (EditText) findViewById(R.id.image_et);
        imageBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mobile = MainApplication.getCurrentUser().mobile;
        // Masks the middle four of eleven digits, so 12345678901 becomes 123****8901. A number
        // that doesn't match the pattern is shown unchanged.
        String hideMobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        phoneTv.setText(hideMobile);
        tipTv.setText(getString(R.string.reset_pay_sms_send_tip, hideMobile));
    }

    @Override
    protected void initViews() {
        PayPasswordWatcher watcher = new PayPasswordWatcher(this);
        smsCodeEt.addTextChangedListener(watcher);
        passwordEt.addTextChangedListener(watcher);
        // 限制密码输入为6位
        passwordEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        nextButton.setEnabled(false);
        // INVISIBLE keeps the tip's space in the layout, so showing it later does not shift the
        // other views.
        tipTv.setVisibility(View.INVISIBLE);

        imageCodeEt.addTextChangedListener(watcher);
        codeButton.setTimeOut(60);
        codeButton.setEnabled(true);
        codeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        getImageSms(this);
    }

    /**
     * Needs a non-empty trimmed SMS code and a trimmed password of at least 6 characters. With the
     * 6-character length filter this means exactly 6 characters with no surrounding spaces.
     */
    final boolean isInputValid() {
        String smsCode = smsCodeEt.getText().toString().trim();
        if (smsCode.isEmpty()) {
            return false;
        }
        String password = passwordEt.getText().toString().trim();
        return password.length() >= 6;
    }

    private void requestSmsCode() {
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            toast(R.string.net_err);
            return;
        }
        // Disabled before the request so repeated taps don't send several. SmsSendCallback enables
        // it again only on failure; on success it starts the countdown instead.
        codeButton.setEnabled(false);
        UserApi.requestSmsCode(this, MainApplication.getCurrentUser().mobile, "sms009", imageCodeEt.getText().toString(), new SmsSendCallback(this));
    }

    /**
     * 提交重置密码的信息
     *
     * @param smsCode 验证码
     * @param newPass    新密码
     */
    private void submitPayPassword(final String smsCode, String newPass) {
        // The new password goes through EncodeUtils.encode with UTF-8 before sending, while the
        // code and mobile are sent as they are.
        WalletApi.resetPayPassword(this, MainApplication.getCurrentUser().userid, mobile, smsCode, EncodeUtils.encode(newPass, "UTF-8"),
                new ResetPasswordCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                String smsCode = smsCodeEt.getText().toString().trim();
                String newPass = passwordEt.getText().toString().trim();
                submitPayPassword(smsCode, newPass);
                break;
            case R.id.code_btn:
                requestSmsCode();
                break;
            case R.id.image_btn:
                getImageSms(this);
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PayPasswordActivity.class));
    }
}
