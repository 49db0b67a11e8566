/*
 * Completes a comment submission on the comment screen. When the body is exactly "true", it builds
 * a Comment on the device from the current user's nickname, the submitted grade and content, and
 * the current time. It returns that Comment to the caller in the result intent under "Comment" and
 * finishes the screen. Any other body shows a failure toast.
 */
package com.lantatia.emulian.activity;

import android.content.Intent;

import com.lantatia.emulian.bean.Comment;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DateUtils;

import org.json.JSONException;

class CommentSubmitCallback implements HttpRequests.Callback
{
    final CommentActivity activity;
    final int grade;
    final String content;
    
    CommentSubmitCallback(final CommentActivity activity, final int grade, final String content) {
        this.activity = activity;
        this.grade = grade;
        this.content = content;
    }
    
    @Override
    public void onFail(final String s) {
        this.activity.stopWaiting();
        this.activity.toast(s);
    }
    
    @Override
    public void onSuccess(final String response) throws JSONException {
        this.activity.stopWaiting();
        if (response.equals("true")) {
            final Comment comment = new Comment();
            comment.setCustomer_name(MainApplication.getCurrentUser().nickname);
            comment.setGrade(this.grade);
            comment.setContent(this.content);
            // The timestamp is the device's current time in the given pattern, not a value sent
            // back by the server.
            comment.setDate_add(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            final Intent intent = new Intent();
            intent.putExtra("Comment", comment);
            // -1 is Activity.RESULT_OK, so the caller's onActivityResult receives the new comment
            // as a successful result.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
        else {
            this.activity.toast("评论失败");
        }
    }
}
