/*
 * Screen for topping up the logged-in user's wallet. initViews fills the profile header from the
 * current user and wires the amount field, the optional phone field and the agreement box, with
 * the submit button starting disabled. updateSubmitState decides when the button may be enabled. A
 * submit click shows a waiting dialog and passes the amount, phone and a RechargeCallback to
 * WalletApi.recharge. A result that arrives with REQUEST_CODE_RECHARGE and RESULT_OK closes the
 * screen.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DecimalInputFilter;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {
    /**
     * The request code onActivityResult matches; any other code or result leaves the screen open.
     */
    static final int REQUEST_CODE_RECHARGE = 101;
    private SimpleDraweeView iconView;
    private TextView nameView;
    private TextView companyView;
    private TextView balanceView;

    private EditText amountEdit;
    private EditText phoneEdit;
    private CheckBox agreeCheck;
    private Button submitButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void findViews() {
        iconView = findViewById(R.id.icon_iv);
        nameView = findViewById(R.id.name_tv);
        companyView = findViewById(R.id.company_tv);
        balanceView = findViewById(R.id.balance_tv);

        amountEdit = findViewById(R.id.recharge_amount_et);
        phoneEdit = findViewById(R.id.phone_et);
        agreeCheck = findViewById(R.id.agree_cb);
        submitButton = findViewById(R.id.submit_btn);
    }

    @Override
    protected void initViews() {
        // The login check must come first because getCurrentUser is read right after it; returning
        // skips all view setup on a screen that is already finishing.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(this);
            finish();
            return;
        }
        User currentUser = MainApplication.getCurrentUser();

        FrescoUtil.setImageUrl(iconView, currentUser.thumb);
        if (!TextUtils.isEmpty(currentUser.truename)) {
            // When a real name exists, both names go through the user_name_str format; otherwise
            // only the nickname is shown.
            nameView.setText(getString(R.string.user_name_str, currentUser.nickname, currentUser.truename));
        } else {
            nameView.setText(currentUser.nickname);
        }
        companyView.setText(currentUser.company);

        amountEdit.setFilters(new InputFilter[]{ new DecimalInputFilter()});
        amountEdit.addTextChangedListener(new RechargeAmountWatcher(this));
        phoneEdit.addTextChangedListener(new RechargePhoneWatcher(this));
        agreeCheck.setOnCheckedChangeListener(new RechargeCheckedListener(this));
        submitButton.setOnClickListener(this);
        // Starting unchecked and disabled forces the user to tick the agreement before any submit
        // can happen.
        agreeCheck.setChecked(false);
        submitButton.setEnabled(false);
    }

    /**
     * 金额大于 0、手机号为空或有效且已同意协议时才可提交
     */
    final void updateSubmitState() {
        // Package-visible so helper classes in this package can re-run the check. Because && binds
        // tighter than ||, the phone clause reads as "blank, or non-blank and a valid mobile". For
        // example, amount "0" keeps the button off, while "12.5" with a blank phone and a ticked
        // box turns it on.
        if (!amountEdit.getText().toString().trim().equals("") && Double.valueOf(amountEdit.getText().toString().trim()) > 0.0
                && (phoneEdit.getText().toString().trim().equals("") || !phoneEdit.getText().toString().trim().equals("")
                && StringUtils.isMobile(phoneEdit.getText().toString().trim())) && agreeCheck.isChecked()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_btn) {
            // 手机号可不填，不填时不传
            String phone = phoneEdit.getText().toString().trim();
            waitingSomething(getString(R.string.working));
            // The amount text goes through MoneyUtils.toCents and is cast to int, and the request
            // carries the current user's username.
            WalletApi.recharge(this, MainApplication.getCurrentUser().username,
                    (int) MoneyUtils.toCents(amountEdit.getText().toString().trim()),
                    phone.equals("") ? null : phone, new RechargeCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_RECHARGE) {
            finish();
        }
    }
}
