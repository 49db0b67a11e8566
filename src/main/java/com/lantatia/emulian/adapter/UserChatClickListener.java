/*
 * Click handler that opens the user center for the holder's info userid through ActionRouter,
 * using the holder adapter's context.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;

class UserChatClickListener implements View.OnClickListener {
    final CollectionAdapter.CollectSupplierHolder holder;

    UserChatClickListener(CollectionAdapter.CollectSupplierHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ActionRouter.openUserCenter(holder.adapter.context, holder.info.userid);
    }
}
