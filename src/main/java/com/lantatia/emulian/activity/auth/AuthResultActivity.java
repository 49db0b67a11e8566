/*
 * Result screen shown after a submission, offering the next auth step. initData takes the
 * submitted type from the intent and requests the user's auth records; AuthResultLoadCallback
 * stores them in authList and calls updateViews. updateViews sets the button from which other
 * types are approved or, for corAccount, asks WalletApi whether a pay password exists, with
 * AuthResultStatusCallback recording errorCode. onClick uses authType, authList and errorCode to
 * open the next screen, then closes this one. A failed load shows the loading view's retry, which
 * reloads the list.
 */
package com.lantatia.emulian.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.activity.account.BindCardActivity;
import com.lantatia.emulian.activity.account.PayPasswordActivity;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.view.LoadingView;

import java.util.List;

public class AuthResultActivity extends BaseActivity {

    private static String extraKeyType = "key_type";

    LoadingView loadingView;
    TextView commitView;

    private String authType;
    /**
     * Filled by AuthResultLoadCallback; null until the record list arrives.
     */
    List<BaseAuthInfo> authList;
    /**
     * Set by AuthResultStatusCallback to 14008 or 14009; otherwise it stays 0, and onClick then
     * starts nothing for corAccount.
     */
    int errorCode;

    public static void start(Context context, String type) {

        Intent intent = new Intent(context, AuthResultActivity.class);
        intent.putExtra(extraKeyType, type);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        commitView = (TextView) findViewById(R.id.commit_tv);
        TextView tvTips = (TextView) findViewById(R.id.auth_tip_tv);
        SpannableString ssTips = new SpannableString(getString(R.string.auth_tips, "400-123-4567"));
        // Same 13-character span as on the confirm screen: the 12-character number plus one more
        // character at the end of the formatted tips.
        ssTips.setSpan(new AuthResultPhoneSpan(this), ssTips.length() - 12 - 1, ssTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(ssTips);
        tvTips.setHighlightColor(0);
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_auth_result);
    }

    @Override
    protected void initData() {
        authType = getIntent().getStringExtra(extraKeyType);
        loadAuthList();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.back_tv).setOnClickListener(this);
        commitView.setOnClickListener(this);
        findViewById(R.id.back_home_tv).setOnClickListener(this);
        loadingView.setRetryListener(new AuthResultRetryListener(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only commit has its own branch; back, back-home and any other registered view go
        // straight to finish.
        switch (view.getId()) {
            case R.id.commit_tv:
                // truename always leads to company. company leads to corAccount first, then
                // truename, and starts nothing when both are approved. corAccount picks bank card
                // binding for 14008 and pay password setup for 14009.
                switch (authType) {
                    case "truename":
                        UserAuthActivity.start(this, "company");
                        break;
                    case "company":
                        if (!BaseAuthInfo.isAuthApproved("corAccount", authList)) {
                            UserAuthActivity.start(this, "corAccount");
                        } else if (!BaseAuthInfo.isAuthApproved("truename", authList)){
                            UserAuthActivity.start(this, "truename");
                        }
                        break;
                    case "corAccount":
                        if (errorCode == 14008) {
                            toast("请先绑定银行卡，再设置支付密码", 1);
                            BindCardActivity.start(mContext);
                        } else if (errorCode == 14009) {
                            PayPasswordActivity.start(mContext);
                        }
                        break;
                }
                break;
        }
        // Runs after every click, so this screen closes even when a next screen was started.
        this.finish();
    }

    /**
     * 加载认证列表
     */
    final void loadAuthList() {

        // The loading state is cleared by updateViews or, for corAccount, by
        // AuthResultStatusCallback.
        loadingView.loading();
        UserApi.listAuthRecords(mContext, new AuthResultLoadCallback(this));
    }

    /**
     * 更新界面
     */
    final void updateViews() {
        // truename and company are decided from authList alone. corAccount needs a second request,
        // so the loading view stays up until that answer.
        switch (authType) {
            case "truename":
                loadingView.hide();
                // If company is also approved there is nothing left to offer, so the button row is
                // swapped for back-home; otherwise the button offers company.
                if (BaseAuthInfo.isAuthApproved("company", authList)) {
                    findViewById(R.id.button_layout).setVisibility(View.GONE);
                    findViewById(R.id.back_home_tv).setVisibility(View.VISIBLE);
                } else {
                    commitView.setText(getString(R.string.auth_company));
                }
                break;
            case "company":
                loadingView.hide();
                // Offers corAccount first, then truename; only when both are approved is the
                // button row replaced.
                if (!BaseAuthInfo.isAuthApproved("corAccount", authList)) {
                    commitView.setText(getString(R.string.auth_vbank));
                } else if (!BaseAuthInfo.isAuthApproved("truename", authList)){
                    commitView.setText(getString(R.string.auth_truename));
                } else {
                    findViewById(R.id.button_layout).setVisibility(View.GONE);
                    findViewById(R.id.back_home_tv).setVisibility(View.VISIBLE);
                }
                break;
            case "corAccount":
                queryAccountStatus();
                break;
        }
    }

    /**
     * 查询银行卡状态
     */
    private void queryAccountStatus() {
        // Needs a logged-in current user; the answer lands in AuthResultStatusCallback.
        WalletApi.isPayPasswordSet(mContext, MainApplication.getCurrentUser().userid, new AuthResultStatusCallback(this));
    }
}
