/*
 * Routes a tap on an advert to ActionRouter, using the tapped position as an index into the
 * activity's adList.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.utils.ListUtils;

class PurchaseDetailItemClickListener implements AdapterView.OnItemClickListener {
    private final PurchaseDetailNewActivity activity;

    PurchaseDetailItemClickListener(PurchaseDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens while adList is null or empty, as before PurchaseDetailAdvertCallback
        // has filled it.
        if (ListUtils.isEmpty(activity.adList)) return;

        ActionRouter.routeAction(activity.mContext, activity.adList.get(position));
    }
}
