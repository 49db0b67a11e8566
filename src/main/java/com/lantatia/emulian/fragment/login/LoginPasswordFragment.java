/*
 * Login screen that signs a user in with a mobile number and a password. initView binds the fields
 * and routes clicks to onClick. initListeners prefills the stored mobile and attaches the
 * visibility toggle and a PasswordLoginTextWatcher. A login tap shows a loading dialog, encodes
 * the password and hands the reply to PasswordLoginCallback, which dismisses the dialog.
 */
package com.lantatia.emulian.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.RegisterActivity;
import com.lantatia.emulian.activity.ResetPasswordActivity;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.ClickUtils;
import com.lantatia.emulian.utils.EncodeUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginPasswordFragment extends BaseFragment {
    /**
     * Package-private so PasswordLoginTextWatcher can enable it.
     */
    Button loginButton;
    /**
     * Package-private so the watcher and PasswordVisibilityListener can read it and change how it
     * is shown.
     */
    EditText passwordEditText;
    private EditText mobileEditText;
    private CheckBox visiblePasswordCheckBox;

    /**
     * The typed password goes through EncodeUtils with UTF-8 before sending; only this encoded
     * form reaches UserApi.
     */
    private String encodePassword(String password) {
        return EncodeUtils.encode(password, "UTF-8");
    }

    /**
     * Example: a valid mobile with password "12345" gives false, and with "123456" gives true.
     */
    final boolean isLoginInputValid() {
        String mobile = mobileEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        return !TextUtils.isEmpty(mobile) &&
                StringUtils.isMobile(mobile) &&
                !TextUtils.isEmpty(password) &&
                password.length() >= 6;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password_tv:
                ResetPasswordActivity.start(context);
                return;
            case R.id.login_btn:
                // Rapid repeat taps are dropped, so only one login request and one loading dialog
                // start.
                if (ClickUtils.isFastClick())
                    return;
                loginWithPassword(mobileEditText.getText().toString(), passwordEditText.getText().toString());
                return;
            case R.id.new_account_tv:
                RegisterActivity.start(context);
                return;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, @Nullable Bundle bundle) {
        return layoutinflater.inflate(R.layout.fragment_login_password, viewgroup, false);
    }

    @Override
    protected void initView(View view) {
        mobileEditText = (EditText) view.findViewById(R.id.mobile_et);
        passwordEditText = (EditText) view.findViewById(R.id.password_et);
        visiblePasswordCheckBox = (CheckBox) view.findViewById(R.id.visible_cb);
        loginButton = (Button) view.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        view.findViewById(R.id.new_account_tv).setOnClickListener(this);
        view.findViewById(R.id.forget_password_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // The prefill runs before the watcher is attached, so it does not update the login button;
        // the user's next edit does.
        if (!TextUtils.isEmpty(MainApplication.getCurrentUser().mobile)) {
            mobileEditText.setText(MainApplication.getCurrentUser().mobile);
            passwordEditText.requestFocus();
        }
        visiblePasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        PasswordLoginTextWatcher t = new PasswordLoginTextWatcher(this);
        mobileEditText.addTextChangedListener(t);
        passwordEditText.addTextChangedListener(t);
    }

    private void loginWithPassword(String mobile, String password) {
        MobclickAgent.onEvent(context, "LoginBtnClickEvent");
        // The dialog stays up until PasswordLoginCallback dismisses it, on success or on failure.
        showLoading("正在登录...");
        requestLogin(mobile, encodePassword(password));
    }

    private void requestLogin(String mobile, String password) {
        UserApi.requestLogin(context, mobile, password, new PasswordLoginCallback(this));
    }

}
