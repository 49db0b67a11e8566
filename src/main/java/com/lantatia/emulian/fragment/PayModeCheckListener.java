/*
 * Shows the earnest payment section when the earnest option is checked and hides it for full
 * payment.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.FlowRadioGroup;

class PayModeCheckListener implements FlowRadioGroup.OnCheckedChangeListener {

    final OrderOfferFragment fragment;

    PayModeCheckListener(OrderOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        // Reads the group's current checked id instead of checkedId; any other button leaves the
        // section as it is.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.pay_earnest_rb:
                fragment.earnestLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.pay_all_rb:
                fragment.earnestLayout.setVisibility(View.GONE);
                break;
        }
    }
}
