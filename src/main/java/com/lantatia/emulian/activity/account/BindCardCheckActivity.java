/*
 * Second step of binding a card. It shows the phone number tied to the card, takes an SMS code and
 * an agreement tick, and confirms the bind with the server. The card details and bind id both
 * arrive as Intent extras written by start. The code button resends by submitting the full bind
 * request again, and the OK button sends the typed code with bindCardId to the confirm API.
 */
package com.lantatia.emulian.activity.account;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.BindCardBean;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.SmsCodeView;

public class BindCardCheckActivity extends BaseActivity {
    private static final String KEY_BIND_CARD_BEAN = "key_bind_card_bean";
    private static final String KEY_BIND_CARD_ID = "key_bind_card_id";
    private TextView tipTv;
    private EditText smsCodeEt;
    SmsCodeView codeBtn;
    private CheckBox agreementCb;
    private TextView agreementTv;
    TextView okBtn;

    private BindCardBean bindCardBean;
    int bindCardId;

    @Override
    protected void findViews() {
        tipTv = findViewById(R.id.tip_tv);
        smsCodeEt = findViewById(R.id.sms_code_et);
        codeBtn = findViewById(R.id.code_btn);
        agreementCb = findViewById(R.id.agreement_cb);
        agreementTv = findViewById(R.id.agreement_tv);
        okBtn = findViewById(R.id.ok_btn);
    }

    @Override
    protected void initData() {
        bindCardBean = getIntent().getParcelableExtra(KEY_BIND_CARD_BEAN);
        // Falls back to -1 when the extra is missing, and that value is passed on to the confirm
        // request unchanged.
        bindCardId = getIntent().getIntExtra(KEY_BIND_CARD_ID, -1);
        // bindCardBean must be present in the Intent, since its phone number is read here without
        // a null check.
        tipTv.setText(Html.fromHtml(getString(R.string.bind_card_check_tip, StringUtils.formatPhone(bindCardBean.bankMobile))));
        agreementTv.setText(Html.fromHtml(getString(R.string.bind_card_agreement)));
        // The code-button countdown starts as soon as the screen's data is set up, without waiting
        // for a tap.
        codeBtn.start();
    }

    @Override
    protected void initViews() {
        smsCodeEt.addTextChangedListener(new BindCardCheckTextWatcher(this));

        agreementCb.setOnCheckedChangeListener(new BindCardCheckChangeListener(this));

        codeBtn.setTimeOut(60);
        codeBtn.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        // Starts disabled; isFormValid needs both a non-blank code and a ticked agreement.
        okBtn.setEnabled(false);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_tv:
                BaseWebViewActivity.openUrl(this, AppConstants.paymentProtocolUrl);
                break;
            case R.id.code_btn:
                // Asking for a new code re-submits the whole bind request rather than calling a
                // separate send API.
                submitBind();
                break;
            case R.id.ok_btn:
                verifySmsCode(smsCodeEt.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_card_check);
    }

    private void submitBind() {
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            toast(R.string.net_err);
            return;
        }
        // Disabled before the request so a second tap cannot send a duplicate; SendCodeCallback
        // receives this screen.
        codeBtn.setEnabled(false);
        int userid = MainApplication.getCurrentUser().userid;
        WalletApi.bindBankcard(this, userid, bindCardBean.bankCode, bindCardBean.bankType,
                bindCardBean.cardPersonId, bindCardBean.bankMobile, bindCardBean.truename,
                bindCardBean.cardNo, bindCardBean.bankBranch, new SendCodeCallback(this));
    }

    private void verifySmsCode(String code) {
        // No network check is done here, unlike in submitBind.
        WalletApi.confirmBankcardSms(this, bindCardId, code, new BindCardCheckCallback(this));
    }

    final boolean isFormValid() {
        return !smsCodeEt.getText().toString().trim().isEmpty() && agreementCb.isChecked();
    }

    /**
     * Writes the two extras that initData reads back under the same keys.
     */
    public static void start(Context context, BindCardBean bindCardBean, int bindCardId) {
        Intent intent = new Intent(context, BindCardCheckActivity.class);
        intent.putExtra(KEY_BIND_CARD_BEAN, bindCardBean);
        intent.putExtra(KEY_BIND_CARD_ID, bindCardId);
        context.startActivity(intent);
    }
}
