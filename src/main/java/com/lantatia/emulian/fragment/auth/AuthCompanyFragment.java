/*
 * Company verification form built on BaseAuthFragment. findViews and initViews bind the fields and
 * the unify radio group, the status hooks refill or lock them, and submitAuth validates the input.
 * Validated values are written into companyInfo, which is the authInfo object itself, before
 * openConfirmActivity is called. The unify choice decides which of the two code fields is read and
 * stored.
 */
package com.lantatia.emulian.fragment.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.AuthCompInfo;
import com.lantatia.emulian.bean.BaseAuthInfo;

/**
 * 企业认证：企业名称，三证合一时填统一社会信用代码、否则填营业执照注册号，再加营业执照照片
 */
public class AuthCompanyFragment extends BaseAuthFragment {
    EditText socialCodeView;
    EditText licenseView;
    TextView hintView;
    AuthCompInfo companyInfo;
    private EditText companyNameView;
    private RadioGroup unifyGroup;

    /**
     * Storing the info in the fragment arguments keeps it when the fragment is recreated.
     * initViews casts authInfo to AuthCompInfo, so the info passed must be of that type.
     */
    public static AuthCompanyFragment newInstance(BaseAuthInfo info) {
        AuthCompanyFragment fragment = new AuthCompanyFragment();
        Bundle args = new Bundle();
        args.putParcelable(AUTH_INFO_KEY, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_company, container, false);
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        companyNameView = (EditText) view.findViewById(R.id.company_name_et);
        unifyGroup = (RadioGroup) view.findViewById(R.id.unify_rg);
        hintView = (TextView) view.findViewById(R.id.company_code_hint_tv);
        socialCodeView = (EditText) view.findViewById(R.id.social_code_et);
        licenseView = (EditText) view.findViewById(R.id.license_et);
    }

    @Override
    protected void initViews() {
        super.initViews();
        companyInfo = (AuthCompInfo) authInfo;
        titleView.setText(getString(R.string.auth_img));
        introView.setText(getString(R.string.auth_comp_img_intro));
        // The listener is set before check() so that the initial selection also reaches
        // CompanyRadioListener, since RadioGroup.check fires the change listener.
        unifyGroup.setOnCheckedChangeListener(new CompanyRadioListener(this));
        // isUnify 0 表示三证合一
        unifyGroup.check(companyInfo.isUnify == 0 ? R.id.is_credit_rb : R.id.is_register_rb);
    }

    /**
     * 填入上次提交的资料
     */
    private void fillInfo() {
        companyNameView.setText(companyInfo.company);
        socialCodeView.setText(companyInfo.unifiedCreditCode);
        licenseView.setText(companyInfo.registerCode);
    }

    @Override
    protected void setupPendingActions() {
        fillInfo();
    }

    @Override
    protected void setupSubmitStatus() {
        // The submitted state only adds an error view; the fields keep whatever they hold.
        addErrorView(getString(R.string.auth_fail_tip), 0);
    }

    @Override
    protected void setupPassedStatus() {
        companyNameView.setEnabled(false);
        // Disabling a RadioGroup does not disable its buttons, so each child is disabled one by
        // one.
        for (int i = 0; i < unifyGroup.getChildCount(); i++) {
            unifyGroup.getChildAt(i).setEnabled(false);
        }
        socialCodeView.setEnabled(false);
        licenseView.setEnabled(false);
    }

    @Override
    protected void setupRejectedStatus() {
        fillInfo();
    }

    @Override
    protected void submitAuth() {
        String company = companyNameView.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            showToast(getString(R.string.not_input_tip, getString(R.string.auth_company_name)));
            return;
        }
        // The is_credit_rb button maps to isUnify 0 and reads socialCodeView. Any other checked
        // state, including none at all, maps to 1 and reads licenseView.
        int isUnify = unifyGroup.getCheckedRadioButtonId() == R.id.is_credit_rb ? 0 : 1;
        EditText codeView = isUnify == 0 ? socialCodeView : licenseView;
        String code = codeView.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.not_input_tip, getString(isUnify == 0
                    ? R.string.auth_comp_social_code : R.string.auth_comp_business_license)));
            return;
        }
        // One image is required here, the licence photo; a false result stops the submission.
        if (!collectImages(1)) {
            return;
        }
        // companyInfo changes only after every check passes. Only the chosen code field is
        // overwritten, so the other keeps its earlier value.
        companyInfo.company = company;
        companyInfo.isUnify = isUnify;
        if (isUnify == 0) {
            companyInfo.unifiedCreditCode = code;
        } else {
            companyInfo.registerCode = code;
        }
        openConfirmActivity();
    }
}
