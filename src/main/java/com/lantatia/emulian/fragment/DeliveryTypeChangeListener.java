/*
 * Shows the buyer delivery layout when the buyer-delivery button is checked and hides it for
 * seller delivery; any other id leaves it as it is. The checked id is read back from the group
 * rather than taken from checkedId.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.view.FlowRadioGroup;

class DeliveryTypeChangeListener implements FlowRadioGroup.OnCheckedChangeListener {
    final OrderPayFragment fragment;

    DeliveryTypeChangeListener(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        int id = group.getCheckedRadioButtonId();
        switch (id) {
            case R.id.delivery_by_buyer_rb:
                fragment.buyerDeliveryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.delivery_by_seller_rb:
                fragment.buyerDeliveryLayout.setVisibility(View.GONE);
                break;
        }
    }
}
