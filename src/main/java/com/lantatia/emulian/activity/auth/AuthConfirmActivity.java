/*
 * Shows a read-only summary of the auth data passed in by start, and submits it when the user
 * confirms. start packs a Parcelable BaseAuthInfo into the intent. initData reads it back and, by
 * its type string, fills the label/value list and the image list, so the views from findViews must
 * already exist. The commit button shows a waiting state and hands the data to UserApi.submitAuth,
 * whose reply goes to AuthConfirmCallback. That callback either opens the result screen or shows a
 * failure toast. A tip line carries a tappable phone span handled by AuthConfirmPhoneSpan.
 */
package com.lantatia.emulian.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.adapter.AuthConfirmInfoAdapter;
import com.lantatia.emulian.adapter.EditImageAdapter;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.AuthCompInfo;
import com.lantatia.emulian.bean.AuthCorInfo;
import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.model.CertTypeNames;
import com.lantatia.emulian.model.CorAccountTypeFormatter;

import java.util.ArrayList;
import java.util.List;

public class AuthConfirmActivity  extends BaseActivity {
    /**
     * Intent extra key shared by start and initData; both must use it for the info to arrive.
     */
    private static String authInfoExtraKey = "key_auth_info";

    private ListView infoListView;
    private ListView imgListView;
    private TextView imgTitleView;

    private BaseAuthInfo authInfo;

    public static void start(Context context, BaseAuthInfo info) {
        Intent intent = new Intent(context, AuthConfirmActivity.class);
        intent.putExtra(authInfoExtraKey, info);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        infoListView = (ListView) findViewById(R.id.info_lv);
        imgListView = (ListView) findViewById(R.id.img_lv);
        imgTitleView = (TextView)findViewById(R.id.img_title);
        TextView tvTips = (TextView) findViewById(R.id.auth_tip_tv);
        // The span covers the last 13 characters of the formatted tips: the 12-character number
        // plus one more character. The number therefore has to sit at the end of the auth_tips
        // text for the tappable area to match it.
        SpannableString ssTips = new SpannableString(getString(R.string.auth_tips, "400-123-4567"));
        ssTips.setSpan(new AuthConfirmPhoneSpan(this), ssTips.length() - 12 - 1, ssTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(ssTips);
        // Colour 0 is fully transparent, so tapping the span paints no highlight behind the text.
        tvTips.setHighlightColor(0);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the span is drawn but
        // never gets onClick.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_auth_confirm);
    }

    @Override
    protected void initData() {
        // The info and its type must be non-null: showAuthInfo switches on the type string, and a
        // switch on a null String throws NullPointerException.
        authInfo = getIntent().getParcelableExtra(authInfoExtraKey);
        showAuthInfo();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.commit_tv).setOnClickListener(this);
        findViewById(R.id.protocol_rb).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_tv:
                this.finish();
                break;
            case R.id.commit_tv:
                submitAuth();
                break;
            case R.id.protocol_rb:
                BaseWebViewActivity.openUrl(this, AppConstants.authenticateProtocolUrl);
                break;
        }
    }

    /**
     * 提交认证资料
     */
    private void submitAuth() {
        // AuthConfirmCallback clears this waiting indicator in both onFail and onSuccess.
        waitingSomething(getString(R.string.working));
        UserApi.submitAuth(this, authInfo, new AuthConfirmCallback(this));
    }

    private void showAuthInfo() {
        // The info hint is hidden for truename and company and left showing for corAccount. An
        // unknown type fills no info list, but the images are still shown.
        switch (authInfo.type) {
            case "truename":
                findViewById(R.id.info_tips).setVisibility(View.GONE);
                showTrueNameInfo();
                break;
            case "company":
                findViewById(R.id.info_tips).setVisibility(View.GONE);
                showCompanyInfo();
                break;
            case "corAccount":
                showCorAccountInfo();
                break;
        }
        showImages();
    }

    /**
     * 展示个人认证资料
     */
    private void showTrueNameInfo() {

        // The cast relies on type "truename" having come with an AuthTNInfo. Labels and contents
        // are built as parallel lists, index for index, for AuthConfirmInfoAdapter.
        AuthTNInfo tnInfo = (AuthTNInfo) authInfo;
        List<String> labels = new ArrayList<>();
        List<String> contents = new ArrayList<>();

        labels.add(getString(R.string.auth_true_name) + ":");
        labels.add(getString(R.string.auth_tn_cert_type) + ":");
        labels.add(getString(R.string.auth_tn_cert_number) + ":");

        contents.add(tnInfo.truename);
        // The certificate type code is shown through CertTypeNames rather than raw.
        contents.add(CertTypeNames.getName(tnInfo.certificateType));
        contents.add(tnInfo.certificateNum);

        AuthConfirmInfoAdapter adapter = new AuthConfirmInfoAdapter(this, labels, contents);
        infoListView.setAdapter(adapter);

        imgTitleView.setText(getString(R.string.auth_img) + ":");
    }

    /**
     * 显示企业认证资料
     */
    private void showCompanyInfo() {

        AuthCompInfo compInfo = (AuthCompInfo) authInfo;
        List<String> labels = new ArrayList<>();
        List<String> contents = new ArrayList<>();

        labels.add(getString(R.string.auth_company_name) + ":");
        labels.add(getString(R.string.auth_comp_is_unify));
        contents.add(compInfo.company);

        // Each label is added before its two contents, so the pairs stay aligned. Example: isUnify
        // 0 gives rows company name, is-unified = 是 (yes), social credit code = unifiedCreditCode.
        // Any other value gives 否 (no) and the business-licence row with registerCode.
        if (compInfo.isUnify == 0) {
            labels.add(getString(R.string.auth_comp_social_code) + ":");
            contents.add("是");
            contents.add(compInfo.unifiedCreditCode);
        } else {
            labels.add(getString(R.string.auth_comp_business_license) + ":");
            contents.add("否");
            contents.add(compInfo.registerCode);
        }

        AuthConfirmInfoAdapter adapter = new AuthConfirmInfoAdapter(this, labels, contents);
        infoListView.setAdapter(adapter);

        imgTitleView.setText(getString(R.string.auth_img) + ":");
    }

    /**
     * 显示企业开户信息
     */
    private void showCorAccountInfo() {

        // Six labels are matched one-to-one with six contents; the account type goes through
        // CorAccountTypeFormatter rather than being shown raw.
        AuthCorInfo corInfo = (AuthCorInfo) authInfo;
        List<String> labels = new ArrayList<>();
        List<String> contents = new ArrayList<>();

        labels.add(getString(R.string.auth_cor_account_type) + ":");
        labels.add(getString(R.string.auth_cor_account_name) + ":");
        labels.add(getString(R.string.auth_cor_bank) + ":");
        labels.add(getString(R.string.auth_cor_bank_card) + ":");
        labels.add(getString(R.string.auth_cor_deposit_bank) + ":");
        labels.add(getString(R.string.auth_cor_mobile) + ":");

        contents.add(CorAccountTypeFormatter.format(corInfo.cAccountType));
        contents.add(corInfo.cAccount);
        contents.add(corInfo.cAccBankName);
        contents.add(corInfo.cAccountNum);
        contents.add(corInfo.cAccBankBranch);
        contents.add(corInfo.cAccMobile);

        AuthConfirmInfoAdapter adapter = new AuthConfirmInfoAdapter(this, labels, contents);
        infoListView.setAdapter(adapter);

        // The image list here is headed by auth_cor_cert_opening instead of the auth_img title the
        // other two types use.
        imgTitleView.setText(getString(R.string.auth_cor_cert_opening) + ":");
    }

    /**
     * 显示证件照
     */
    private void showImages() {

        // Runs for every type, after the info list, passing authInfo.images straight to
        // EditImageAdapter.
        EditImageAdapter adapter = new EditImageAdapter(this, authInfo.images);
        imgListView.setAdapter(adapter);
    }
}
