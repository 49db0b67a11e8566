/*
 * Opens the user center for a goods item's userId through ActionRouter, using the context of the
 * PurchaseListAdapter reached through the row's view holder.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.bean.GoodsInfo;

/**
 * 用户主页点击事件
 */
class UserProfileClickListener implements View.OnClickListener {
    final PurchaseListAdapter.PurchaseViewHolder holder;
    final GoodsInfo info;

    UserProfileClickListener(PurchaseListAdapter.PurchaseViewHolder holder, GoodsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.openUserCenter(holder.adapter.context, info.userId);
    }

}
