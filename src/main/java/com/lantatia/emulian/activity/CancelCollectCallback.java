/*
 * Handles the server reply to a cancel-collect request for a SourceDetailActivity. A failure ends
 * the waiting state and shows the message. A success clears the focus flag, redraws the icon and
 * posts a FocusEvent. When the page was opened from the collect list, it also posts a
 * MyCollectEvent so that list refreshes.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.event.FocusEvent;
import com.lantatia.emulian.event.MyCollectEvent;
import com.lantatia.emulian.core.HttpRequests;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class CancelCollectCallback implements HttpRequests.Callback {
	final SourceDetailActivity mActivity;

	CancelCollectCallback(SourceDetailActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onFail(String message) {
		mActivity.stopWaiting();
		mActivity.toast(message);
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		mActivity.toast("已取消收藏");

		mActivity.sourceInfo.isFocus = 0;
		mActivity.updateFocusIcon();
		EventBus.getDefault().post(new FocusEvent());
		mActivity.stopWaiting();
        if(mActivity.fromMyCollect){
			//更新列表
			EventBus.getDefault().post(new MyCollectEvent());
        }
	}
}
