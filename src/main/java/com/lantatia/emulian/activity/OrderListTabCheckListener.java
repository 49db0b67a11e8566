/*
 * Switches the order list between its buyer and seller tabs, building each TabOrderListFragment
 * only the first time. A visible badge on the chosen tab is hidden, and the matching
 * OrderNotifyType value goes to updPointStatus.
 */
package com.lantatia.emulian.activity;

import android.widget.RadioGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.fragment.order.TabOrderListFragment;
import com.lantatia.emulian.model.OrderNotifyType;

class OrderListTabCheckListener implements RadioGroup.OnCheckedChangeListener {
  final OrderListActivity activity;

  OrderListTabCheckListener(OrderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (group.getCheckedRadioButtonId() == R.id.tab_buyer) {
      if (this.activity.sellerFragment == null) {
        this.activity.sellerFragment = TabOrderListFragment.newInstance("buyer");
      }

      this.activity.switchFragment(this.activity.sellerFragment);
      if (this.activity.buyNumView.getVisibility() == 0) {
        this.activity.buyNumView.setVisibility(8);
        this.activity.updPointStatus(OrderNotifyType.BUYER_ORDERS.getValue());
      }
    } else if (group.getCheckedRadioButtonId() == R.id.tab_seller) {
      // Created once and cached in buyerFragment, which holds the "seller" list here.
      if (this.activity.buyerFragment == null) {
        this.activity.buyerFragment = TabOrderListFragment.newInstance("seller");
      }

      this.activity.switchFragment(this.activity.buyerFragment);
      // The badge check makes the status update happen once per badge showing, not on every tab
      // switch.
      if (this.activity.sellNumView.getVisibility() == 0) {
        this.activity.sellNumView.setVisibility(8);
        this.activity.updPointStatus(OrderNotifyType.SELLER_ORDERS.getValue());
      }
    }

  }
}
