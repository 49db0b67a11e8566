/*
 * Login screen that signs a user in with a mobile number, an image code and an SMS code. initView
 * binds the fields and routes their clicks to onClick, initData loads the first image code, and
 * initListeners attaches one MessageLoginTextWatcher. That watcher calls the two validity checks
 * to enable the login and SMS buttons. Sending a code goes through SmsCodeCallback and logging in
 * goes through MessageLoginCallback; both reach back into this fragment's fields.
 */
package com.lantatia.emulian.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.RegisterActivity;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.ClickUtils;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.SmsCodeView;
import com.umeng.analytics.MobclickAgent;

public class LoginMessageFragment extends BaseFragment {
    /**
     * Package-private so MessageLoginTextWatcher can enable it.
     */
    Button loginButton;
    private EditText mobileEditText;
    /**
     * Package-private; disabled while a code request is pending, then re-enabled on failure or
     * started on success by SmsCodeCallback.
     */
    SmsCodeView smsCodeView;
    private EditText codeEditText;
    private EditText imageEditText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Rapid repeat taps are dropped, so one press sends one login request.
                if (ClickUtils.isFastClick()) {
                    return;
                } else {
                    // Only the mobile and SMS code are sent; the image code gates the button but
                    // is not passed here.
                    loginWithMessage(mobileEditText.getText().toString(), codeEditText.getText().toString());
                    return;
                }
            case R.id.code_btn:
                // The mobile is trimmed before sending, and the typed image code goes with it.
                sendSmsCode(mobileEditText.getText().toString().trim(), imageEditText.getText().toString());
                return;
            case R.id.image_btn:
                loadImageCode(context);
                return;
            case R.id.new_account_tv:
                RegisterActivity.start(context);
                return;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, @Nullable Bundle bundle) {
        return layoutinflater.inflate(R.layout.fragment_login_message, viewgroup, false);
    }

    @Override
    protected void initView(View v) {
        imageCodeButton = (ImageView) v.findViewById(R.id.image_btn);
        imageCodeView = (ImageView) v.findViewById(R.id.image_iv);
        mobileEditText = (EditText) v.findViewById(R.id.mobile_et);
        codeEditText = (EditText) v.findViewById(R.id.code_et);
        smsCodeView = (SmsCodeView) v.findViewById(R.id.code_btn);
        loginButton = (Button) v.findViewById(R.id.login_btn);
        imageEditText = (EditText) v.findViewById(R.id.image_et);
        // The fragment handles these clicks itself in onClick, so each id bound here needs a case
        // there.
        loginButton.setOnClickListener(this);
        smsCodeView.setOnClickListener(this);
        imageCodeButton.setOnClickListener(this);
        v.findViewById(R.id.new_account_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Requests an image code as soon as data setup runs, since the SMS button stays disabled
        // until one is typed.
        loadImageCode(context);
    }

    @Override
    protected void initListeners() {
        // One watcher serves all three fields and tells them apart by the focused view.
        MessageLoginTextWatcher textwatcher = new MessageLoginTextWatcher(this);
        mobileEditText.addTextChangedListener(textwatcher);
        codeEditText.addTextChangedListener(textwatcher);
        imageEditText.addTextChangedListener(textwatcher);
        // Prefills a stored mobile and moves focus to the image code field. The watcher is already
        // attached, so this setText runs it too.
        if (!TextUtils.isEmpty(MainApplication.getCurrentUser().mobile)) {
            mobileEditText.setText(MainApplication.getCurrentUser().mobile);
            imageEditText.requestFocus();
        }
    }

    /**
     * Example: a mobile that passes isMobile, SMS code "1234" and an empty image code give false,
     * so login stays disabled until all three are filled.
     */
    final boolean isLoginInputValid() {
        String mobile = mobileEditText.getText().toString();
        String smsCode = codeEditText.getText().toString();
        String imageCode = imageEditText.getText().toString();
        return !TextUtils.isEmpty(mobile) && StringUtils.isMobile(mobile) && !TextUtils.isEmpty(smsCode) && !TextUtils.isEmpty(imageCode);
    }

    /**
     * Same as the login check but without the SMS code, since that code is what this button
     * requests.
     */
    final boolean isSmsInputValid() {
        String mobile = mobileEditText.getText().toString();
        String imageCode = imageEditText.getText().toString();
        return !TextUtils.isEmpty(mobile) && StringUtils.isMobile(mobile) && !TextUtils.isEmpty(imageCode);
    }

    private void loginWithMessage(String mobile, String code) {
        // The analytics event is recorded before the request, so failed logins are counted as
        // clicks too.
        MobclickAgent.onEvent(context, "LoginBtnClickEvent");
        UserApi.requestVerifySmsCode(context, mobile, code, new MessageLoginCallback(this));
    }

    private void sendSmsCode(String mobile, String code) {
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            showToast(getString(R.string.net_err));
            return;
        } else {
            // Disabled before the request so a second tap cannot send again; SmsCodeCallback
            // re-enables it only on failure.
            smsCodeView.setEnabled(false);
            UserApi.requestSmsCode(context, mobile, "sms001", code, new SmsCodeCallback(this));
            return;
        }
    }
}
