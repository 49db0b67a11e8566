/*
 * Handler callback that, on message 1, builds a new HistoryAdapter over the activity's histories
 * and attaches it to the list. It then shows the no-data state if the list is empty and hides the
 * loading view otherwise.
 */
package com.lantatia.emulian.activity;

import android.os.Handler;
import android.os.Message;

import com.lantatia.emulian.adapter.HistoryAdapter;

class HistoryMessageHandler implements Handler.Callback {

	final HistoryActivity activity;

	HistoryMessageHandler(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			// 展示list
			activity.adapter = new HistoryAdapter(activity.mContext, activity.histories);
			activity.listView.setAdapter(activity.adapter);
			if (activity.histories.size() == 0) {
				activity.loadingView.noData();
			} else {
				activity.loadingView.hide();
			}
		}
		return false;
	}

}
