/*
 * Ties the switch in PublishSPActivity to its start-price field. While the switch is on, the field
 * is disabled, and turning the switch off enables the field again.
 */
package com.lantatia.emulian.activity;

import android.widget.CompoundButton;

class PublishSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final PublishSPActivity activity;

    PublishSwitchListener(PublishSPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            activity.startPriceEdit.setEnabled(false);
        } else {
            activity.startPriceEdit.setEnabled(true);
        }
    }

}
