/*
 * Feedback screen where the user enters content and an optional phone number. The send menu action
 * validates both and then submits them through UserApi2 with the current user's id. The phone
 * field is pre-filled with the logged-in user's mobile number, and FeedbackCallback receives the
 * result.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.StringUtils;

/**
 * 意见反馈Activity
 *
 */
public class FeedbackActivity extends BaseActivity {

	private EditText contentEdit;

	private EditText phoneEdit;

	public static void start(Context context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	@Override
	protected void findViews() {
		contentEdit = (EditText) findViewById(R.id.content_et);
		phoneEdit = (EditText) findViewById(R.id.phone_et);
	}

	@Override
	protected void initData() {
		phoneEdit.setText(MainApplication.getCurrentUser().mobile);
	}

	@Override
	protected void initViews() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu whose action_send item triggers validation and submission in
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.comment_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_send) {
			String content = contentEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();
			// Content is trimmed first, so text made only of spaces counts as empty. Each failed
			// check shows a toast and returns without sending.
			if (content.length() == 0) {
				toast("您还没有输入内容哦~");
				return super.onOptionsItemSelected(item);
			}
			// The limit counts characters of the trimmed text: 500 passes and 501 is rejected.
			if (content.length() > 500) {
				toast("评论至多包含500个字");
				return super.onOptionsItemSelected(item);
			}
			if (!TextUtils.isEmpty(phone)) {// 当输入了手机号，校验手机号是否正确
				if (!StringUtils.isMobile(phone)) {
					toast("手机号错误");
					return super.onOptionsItemSelected(item);
				}
			}
			sendFeedback(content, phone);
		}
		// Both the sending path and other menu items end in the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_feedback);
	}

	/**
	 * 发送反馈
	 * 
	 * @param message
	 */
	private void sendFeedback(String message, String phone) {
		int userid = MainApplication.getCurrentUser().userid;
		UserApi2.submitFeedback(mContext, userid, message, phone, new FeedbackCallback(this));
	}
}
