/*
 * Switches LoginActivity between the password and SMS login forms when a tab radio button is
 * checked.
 */
package com.lantatia.emulian.activity;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.baas.tbk884.R;

class LoginTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginTabCheckedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int id) {
        // Ids are compared with the pwd_tab_rb and sms_tab_rb resource constants; any other
        // checked id does nothing.
        switch (id) {
            case R.id.pwd_tab_rb:
                activity.showPasswordLogin();
                break;
            case R.id.sms_tab_rb:
                activity.showMessageLogin();
                break;
        }
    }
}
