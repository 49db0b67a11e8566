package com.lantatia.emulian.activity;

import android.content.DialogInterface;

/**
 * Gender choice of the profile screen: index 0 (male) is saved as gender 1, index 1 (female) as 2.
 */
class GenderChoiceListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    GenderChoiceListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The gender text is set by UserInfoUpdateCallback once the server has saved it.
        activity.updateField("gender", String.valueOf(which + 1));
    }
}
