package com.lantatia.emulian.activity.message;

import android.view.View;

import com.lantatia.emulian.bean.LeaveMessageSecondInfo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

/**
 * Opens the tapped conversation. The other party's name goes along with it as the title of the
 * detail screen.
 */
class LeaveMessageItemClickListener implements OnItemClickListener {
    final LeaveMsgSecondActivity activity;

    LeaveMessageItemClickListener(LeaveMsgSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        LeaveMessageSecondInfo info = activity.items.get(position);
        info.toUserName = activity.userName;
        LeaveMessageDetailActivity.start(activity, info);
    }
}
