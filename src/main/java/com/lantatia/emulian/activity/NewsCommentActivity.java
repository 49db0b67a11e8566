/*
 * Posts a comment on one news item. The id comes from the intent, the text from the edit box, and
 * the nickname and email from the current user; NewsCommentSubmitCallback also receives the
 * trimmed text.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.NewsApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;

/**
 * 发表资讯评论。On success NewsCommentSubmitCallback hands the new comment back to the caller.
 */
public class NewsCommentActivity extends BaseActivity {

    private static final String NEWS_ID_KEY = "key_news_id";

    private int newsId;
    private EditText contentEdit;

    public static void startForResult(Activity activity, int newsId, int requestCode) {
        Intent intent = new Intent(activity, NewsCommentActivity.class);
        intent.putExtra(NEWS_ID_KEY, newsId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_news_comment);
    }

    @Override
    protected void findViews() {
        contentEdit = (EditText) findViewById(R.id.content_et);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.news_comment_title);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra leaves newsId at 0.
        newsId = getIntent().getIntExtra(NEWS_ID_KEY, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_btn) {
            String comment = contentEdit.getText().toString().trim();
            // Whitespace-only input trims to empty and is stopped here with the hint, so no
            // request goes out.
            if (comment.equals("")) {
                toast(R.string.news_comment_hint);
                return;
            }
            waitingSomething(getString(R.string.working));
            // The same trimmed text is sent in the request and given to the callback.
            NewsApi.postNewsComment(this, newsId, MainApplication.getCurrentUser().nickname, comment,
                    MainApplication.getCurrentUser().email, new NewsCommentSubmitCallback(this, comment));
        }
    }
}
