/*
 * Screen where a trade is rated. Five star views are built in code, and a star click records a
 * score. The comment button checks that a score and a non-empty comment exist before submitting
 * them through TradeApi with CommentResponseListener. setEditable(false) switches the screen to a
 * read-only view of the order's stored rating.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.bean.Order;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DensityUtil;
import com.lantatia.emulian.utils.ScreenUtil;

/**
 * 评价
 */
public class OrderCommentFragment extends BaseOrderFragment {

    private ImageView[] stars;
    private LinearLayout scoreLayout;
    private EditText commentInput;
    private TextView commentText;
    private Button commentButton;
    /**
     * -1 means no star has been chosen yet; onClick refuses to submit while it stays -1.
     */
    private int score = -1;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_btn) {
            String comment = commentInput.getText().toString().trim();
            // The score is checked before the text, so a missing score is reported even when the
            // comment is also empty.
            if (score == -1) {
                showToast("请为本次交易评分");
            } else if (TextUtils.isEmpty(comment)) {
                showToast("请输入评论内容");
            } else {
                submitComment(score, comment);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_comment, container, false);
    }

    @Override
    protected void initData() {
        // Star size is 24dp converted to pixels with the screen density; the index given to each
        // StarClickListener is 0-based.
        stars = new ImageView[5];
        float metrics = ScreenUtil.getInstance(getActivity()).density;
        for (int i = 0; i < 5; i++) {
            stars[i] = new ImageView(context);
            stars[i].setLayoutParams(new LinearLayout.LayoutParams(
                    DensityUtil.dpToPx(24.0F, metrics), DensityUtil.dpToPx(24.0F, metrics)));
            stars[i].setPadding(2, 2, 2, 2);
            stars[i].setScaleType(ImageView.ScaleType.FIT_XY);
            stars[i].setImageResource(R.drawable.icon_star_false);
            scoreLayout.addView(stars[i]);
            stars[i].setOnClickListener(new StarClickListener(this, i));
        }
        commentButton.setOnClickListener(this);
    }

    /**
     * This override ignores its arguments, so calling it changes nothing on this screen.
     */
    @Override
    public void setOrder(Order order, boolean isLoading) {
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        scoreLayout = (LinearLayout) v.findViewById(R.id.score_layout);
        commentInput = (EditText) v.findViewById(R.id.comment_et);
        commentText = (TextView) v.findViewById(R.id.comment_tv);
        commentButton = (Button) v.findViewById(R.id.comment_btn);
    }

    /**
     * Returns early when there is no order. False marks the comment as done: it shows the stored
     * star count with fixed text and hides the input and button. True only updates the flag.
     */
    void setEditable(boolean isLoading) {
        if (order == null)
            return;

        this.isLoading = isLoading;
        if (!isLoading) {
            this.setScore(order.buyer_star);
            commentText.setText("不错不错");
            commentInput.setVisibility(View.GONE);
            commentText.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.GONE);
        }
    }

    /**
     * Lights the first s stars. For s = 3, indexes 0 to 2 show icon_star_true and indexes 3 and 4
     * show icon_star_false; 0 or less lights none, and 5 or more lights all. The score is stored
     * even when a null star stops the loop.
     */
    void setScore(int s) {
        score = s;
        for (int i = 0; i < 5; i++) {
            if (stars[i] == null)
                return;

            if (i < s) {
                stars[i].setImageResource(R.drawable.icon_star_true);
            } else {
                stars[i].setImageResource(R.drawable.icon_star_false);
            }
        }
    }

    private void submitComment(int score, String comment) {
        showLoading("正在提交评价...");

        TradeApi.submitRating(context, MainApplication.getCurrentUser().username,
                order.itemid, score, comment,
                new CommentResponseListener(this, score, comment));
    }

}
