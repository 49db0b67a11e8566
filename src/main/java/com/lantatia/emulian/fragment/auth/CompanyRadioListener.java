/*
 * Switches the company form between the social-credit-code input and the business-license input
 * when the radio selection changes. The chosen input is enabled and given its hint, the other is
 * disabled and its hint cleared, and the shared hint line is shown with the code hint.
 */
package com.lantatia.emulian.fragment.auth;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;

import com.baas.tbk884.R;

/**
 * 企业认证证件类型切换监听
 */
class CompanyRadioListener implements RadioGroup.OnCheckedChangeListener {
    final AuthCompanyFragment fragment;

    CompanyRadioListener(AuthCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Nothing changes before the company info is loaded, or once the audit is in status 2 or
        // 3, when the form is read-only.
        if (null == fragment.companyInfo) return;
        if (fragment.companyInfo.status == 3 ||
                fragment.companyInfo.status == 2)
            return;
        // The hint line is made visible before the switch, so an unrecognised checkedId still
        // shows it while leaving both inputs unchanged.
        fragment.hintView.setVisibility(View.VISIBLE);
        switch (checkedId) {
            case R.id.is_credit_rb:
                fragment.socialCodeView.setEnabled(true);
                fragment.licenseView.setEnabled(false);
                fragment.hintView.setText(fragment.getString(R.string.auth_comp_code_hint));
                fragment.socialCodeView.setHint(fragment.getString(R.string.auth_comp_social_code_hint));
                fragment.licenseView.setHint(null);
                break;
            case R.id.is_register_rb:
                fragment.socialCodeView.setEnabled(false);
                fragment.licenseView.setEnabled(true);
                fragment.hintView.setText(fragment.getString(R.string.auth_comp_code_hint));
                fragment.socialCodeView.setHint(null);
                fragment.licenseView.setHint(fragment.getString(R.string.auth_comp_business_license_hint));
                break;
        }
    }
}
