/*
 * Runs after a comment is posted. It builds a NewsComment from the current user's nickname, the
 * submitted text and the current time, and returns it in the "NewsComment" extra with RESULT_OK.
 * The server response body is not read.
 */
package com.lantatia.emulian.activity;

import android.content.Intent;

import com.lantatia.emulian.bean.NewsComment;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DateUtils;

import org.json.JSONException;

class NewsCommentSubmitCallback implements HttpRequests.Callback {
  final NewsCommentActivity activity;
  final String commentText;

  NewsCommentSubmitCallback(NewsCommentActivity activity, String commentText) {
    this.activity = activity;
    this.commentText = commentText;
  }

  @Override
  public void onFail(String message) {
    this.activity.stopWaiting();
    this.activity.toast(message);
  }

  @Override
  public void onSuccess(String response) throws JSONException {
    this.activity.stopWaiting();
    NewsComment comment = new NewsComment();
    comment.setName(MainApplication.getCurrentUser().nickname);
    comment.setComment(this.commentText);
    // The time comes from the device when the response arrives, not from the server, and is
    // formatted as yyyy-MM-dd HH:mm:ss.
    comment.setAdd_date(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
    Intent intent = new Intent();
    intent.putExtra("NewsComment", comment);
    this.activity.setResult(-1, intent);
    this.activity.finish();
  }
}
