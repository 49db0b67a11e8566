/*
 * Dialog item listener. which is the index into options, and the chosen text is shown in the
 * company type field and saved through updateCompanyInfo under the key "type".
 */
package com.lantatia.emulian.activity;

import android.content.DialogInterface;

class TypeSelectListener implements DialogInterface.OnClickListener {
    final CompanyIntroductionActivity activity;
    final String[] options;

    TypeSelectListener(CompanyIntroductionActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.companyTypeTv.setText(options[which]);
        activity.updateCompanyInfo("type", options[which]);
    }
}
