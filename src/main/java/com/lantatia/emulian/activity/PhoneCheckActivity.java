/*
 * Collects a mobile number, an image captcha and an SMS code, then submits them together with
 * third-party account identifiers taken from the launching Intent. Callers launch it through start
 * or startForResult, which store extras under the key constants. initData reads those extras back,
 * sets the title from the BindType and loads the image captcha. onClick sends each button to its
 * own path: the code button requests an SMS, the binding button sends a third-party login request,
 * and the image button reloads the captcha.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.SmsCodeView;

/**
 * 需要验证手机的逻辑
 */
public class PhoneCheckActivity extends BaseActivity {
    private EditText mobileEt, codeEt, imageEt;
    SmsCodeView smsCodeView;
    Button bindingBtn;
    /**
     * These four values are filled in initData from the Intent extras. When the activity is opened
     * through start, openId, unionId and site stay null.
     */
    private BindType type;
    private String openId;
    private String unionId;
    private String site;
    /**
     * The launchers write these keys and initData reads them, so both sides must use the same
     * constants.
     */
    private static final String TYPE_KEY = "_type";
    private static final String OPENID_KEY = "_openid";
    private static final String UNIONID_KEY = "_unionid";
    private static final String SITE_KEY = "_site";

    public enum BindType {
        BIND_PHONE, MODIFY_BIND_PHONE
    }

    /**
     * Returns true only when the mobile number is non-empty, passes StringUtils.isMobile and the
     * code is non-empty. The image captcha field is not checked, so a valid mobile number with an
     * empty code gives false.
     */
    final boolean isFormComplete() {
        String mobile = mobileEt.getText().toString();
        String code = codeEt.getText().toString();
        return !TextUtils.isEmpty(mobile) && StringUtils.isMobile(mobile) && !TextUtils.isEmpty(code);
    }

    /**
     * Runs the same mobile check as isFormComplete but ignores the code field.
     */
    final boolean isMobileValid() {
        String mobile = mobileEt.getText().toString();
        return !TextUtils.isEmpty(mobile) && StringUtils.isMobile(mobile);
    }

    @Override
    protected void findViews() {
        mobileEt = findViewById(R.id.mobile_et);
        smsCodeView = findViewById(R.id.code_btn);
        codeEt = findViewById(R.id.code_et);
        bindingBtn = findViewById(R.id.binding_btn);
        imageBtn = findViewById(R.id.image_btn);
        imageEt = findViewById(R.id.image_et);
        imageSmsIv = findViewById(R.id.image_iv);
        imageBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Reads back the enum instance that start or startForResult stored as a Serializable.
        type = (BindType) getIntent().getSerializableExtra(TYPE_KEY);
        openId = getIntent().getStringExtra(OPENID_KEY);
        site = getIntent().getStringExtra(SITE_KEY);
        unionId = getIntent().getStringExtra(UNIONID_KEY);
        switch (type) {
            case BIND_PHONE:
                setTitle("绑定手机");
                break;
            case MODIFY_BIND_PHONE:
                setTitle("修改绑定手机");
                break;
            default:
                setTitle("手机验证");
                break;
        }
        // The captcha loads at startup, so the image field can be filled in before an SMS is
        // requested.
        getImageSms(this);    //获取图形验证码
    }

    @Override
    protected void initViews() {
        smsCodeView.setOnClickListener(this);
        bindingBtn.setOnClickListener(this);
        // A single watcher listens to both fields, so edits to either one reach the same instance.
        PhoneCheckTextWatcher watcher = new PhoneCheckTextWatcher(this);
        mobileEt.addTextChangedListener(watcher);
        codeEt.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View view) {
        // Both fields are read and trimmed on every click, whichever view was tapped.
        String mobile = mobileEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.code_btn:
                sendSmsCode(mobile);
                break;
            case R.id.binding_btn:
                // Both bind types lead to the same bindPhone request.
                switch (type) {
                    case BIND_PHONE:  //绑定手机
                        bindPhone(mobile, code);
                        break;
                    case MODIFY_BIND_PHONE:  //修改绑定手机
                        bindPhone(mobile, code);
                }
                break;
            case R.id.image_btn:
                getImageSms(this);
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_phone_check);
    }

    /**
     * Only the type is stored here, so the third-party fields read in initData come back null.
     */
    public static void start(Context context, BindType type) {
        Intent intent = new Intent(context, PhoneCheckActivity.class);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    private void sendSmsCode(String mobile) {
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            toast(R.string.net_err);
            return;
        }
        // The code button is disabled before the request is sent, and this class never enables it
        // again.
        smsCodeView.setEnabled(false);
        // Unlike the mobile number and the code, the captcha text is sent untrimmed.
        String imgStr = imageEt.getText().toString();
        UserApi.requestSmsCode(this, mobile, "sms001", imgStr, new PhoneCheckSmsCallback(this));
    }

    /**
     * The caller receives the outcome under requestCode through its own result callback.
     */
    public static void startForResult(Activity context, BindType type, String openid, String unionid, String site, int requestCode) {
        Intent intent = new Intent(context, PhoneCheckActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(OPENID_KEY, openid);
        intent.putExtra(SITE_KEY, site);
        intent.putExtra(UNIONID_KEY, unionid);
        context.startActivityForResult(intent, requestCode);
    }

    private void bindPhone(String mobile, String code) {
        // Sends the entered mobile number and code along with the site, openId and unionId stored
        // from the Intent, and PhoneCheckLoginCallback handles the response.
        UserApi.requestThirdPartyLogin(mContext, mobile, code, site, openId, unionId, 0, new PhoneCheckLoginCallback(this));  //第三方登陆
    }
}
