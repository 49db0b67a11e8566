/*
 * Completes a message tap after the mark-read request. On failure it closes the dialog and opens
 * the detail screen with the locally held message. On success it flags the row as read, closes the
 * dialog, parses the returned message and opens a detail screen chosen by its typeid. It then
 * posts a MessageReadEvent.
 */
package com.lantatia.emulian.fragment.message;

import com.lantatia.emulian.activity.BOSourceDetailActivity;
import com.lantatia.emulian.activity.UserMsgDetailActivity;
import com.lantatia.emulian.bean.MessageInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.MessageReadEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class UserMsgReadCallback implements HttpRequests.Callback {

    final UserMsgFragment fragment;
    final int position;
    final MessageInfo info;

    UserMsgReadCallback(UserMsgFragment fragment, int position, MessageInfo info) {
        this.fragment = fragment;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onFail(String msg) {
        this.fragment.dismissLoadingDialog();
        UserMsgDetailActivity.start(this.fragment.context,
                info);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // The row is flagged by position in dataList, so the list must still hold the tapped
        // message at that index.
        fragment.dataList.get(position).isread = 1;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.dismissLoadingDialog();
        MessageInfo messageInfo = GsonHolder.getGson()
                .fromJson(result,
                        new UserMsgType(this).getType());
        if (null != messageInfo) {
            // Type 6 opens the source detail screen with the message's form_id and
            // form_collection, passing 1006 as given. Any other type opens the message detail. A
            // null parse opens nothing, but the event is still posted.
            if (messageInfo.typeid == 6) {
                BOSourceDetailActivity.start(this.fragment.context,
                        messageInfo.form_id,
                        messageInfo.form_collection,
                        1006);
            } else {
                UserMsgDetailActivity.start(this.fragment.context,
                        messageInfo);
            }
        }
        EventBus.getDefault().post(new MessageReadEvent());
    }
}
