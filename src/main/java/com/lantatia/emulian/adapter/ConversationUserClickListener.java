/*
 * Click handler for a conversation message's user: it opens that user's center through
 * ActionRouter. It uses the context of the adapter the view holder belongs to and the message's
 * user_id.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.bean.LeaveMessageDetailInfo;

/**
 * @title Lambda：用户点击
 */
class ConversationUserClickListener implements View.OnClickListener {
    final LeaveMessageDetailAdapter.LeaveMessageDetailViewHolder holder;
    final LeaveMessageDetailInfo.ConversationMessage message;

    ConversationUserClickListener(LeaveMessageDetailAdapter.LeaveMessageDetailViewHolder holder, LeaveMessageDetailInfo.ConversationMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.openUserCenter(holder.adapter.context, message.user_id);
    }
}
