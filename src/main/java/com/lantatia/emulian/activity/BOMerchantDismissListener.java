/*
 * Restores BOMerchantListActivity's top menu after its popup closes. It hides the menu shadow,
 * clears the selected state of the location and merchant-type menus, and fades popupWindowShadow
 * from 0x55000000 to Color.TRANSPARENT with a 200L duration.
 */
package com.lantatia.emulian.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import com.lantatia.emulian.utils.AnimationUtil;

class BOMerchantDismissListener implements PopupWindow.OnDismissListener {
    final BOMerchantListActivity activity;

    BOMerchantDismissListener(BOMerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // INVISIBLE rather than GONE keeps the shadow's layout space.
        activity.topMenuShadow.setVisibility(View.INVISIBLE);
        activity.locationMenu.disSelectedBO();
        activity.merchantTypeMenu.disSelectedBO();
        AnimationUtil.animateBackgroundColorSecond(activity.popupWindowShadow, 0x55000000, Color.TRANSPARENT, 200L);
    }
}
