/*
 * Keeps the credit-type radio choice and the credit info's custType in step: C for company and P
 * for personal. Company credit is allowed only for a logged-in user whose company authentication
 * in the fragment's authList is approved.
 */
package com.lantatia.emulian.fragment.credit;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.MainApplication;

class UserCreditTypeListener implements RadioGroup.OnCheckedChangeListener {

    final ApplyUserFragment fragment;

    UserCreditTypeListener(ApplyUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        boolean companyAuthorized = MainApplication.isLoggedIn() &&
                BaseAuthInfo.isAuthApproved("company", fragment.authList);
        switch (id) {
            case R.id.comp_credit_rb:
                // company credit needs an approved company authentication, otherwise restore the previous choice
                if (!companyAuthorized) {
                    fragment.showAuthDialog("请先通过公司认证!", "company");
                    // check() fires this listener again with the earlier id, which sets custType
                    // and creditTypeId back. The return then stops this call from recording the
                    // rejected id.
                    radioGroup.check(fragment.creditTypeId);
                    return;
                } else {
                    fragment.creditInfo.custType = "C";
                }
                break;
            case R.id.personal_credit_rb:
                fragment.creditInfo.custType = "P";
                break;
        }
        fragment.creditTypeId = id;
    }
}
