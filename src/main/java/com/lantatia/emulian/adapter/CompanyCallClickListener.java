/*
 * Click handler bound to one company row that dials that company's mobile number through
 * PhoneUtils, using the owning list adapter's context.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.CompanyInfo;
import com.lantatia.emulian.utils.PhoneUtils;

class CompanyCallClickListener implements View.OnClickListener {
    final CompanyListAdapter owner;
    final CompanyInfo company;

    CompanyCallClickListener(CompanyListAdapter owner, CompanyInfo company) {
        this.owner = owner;
        this.company = company;
    }

    @Override
    public void onClick(View view) {
        PhoneUtils.call(owner.context, company.mobile);
    }

}
