/*
 * Builds one SpannableStringBuilder by appending each model's content in list order. Each
 * clickable segment is wrapped in a ClickableSpan that reports that segment's list index.
 * LinkMovementMethod is set after the text so that taps on those spans reach onClick.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.baas.tbk884.R;

import java.util.List;

/**
 * 由若干段文字拼成的 TextView，其中可点的段落高亮显示，点击时回调该段在列表中的位置
 */
public class SpanTextView extends AppCompatTextView {

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按顺序显示 spans 中每一段的文字
     */
    public void setSpanText(List<? extends BaseSpanModel> spans, final SpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        final int color = getResources().getColor(R.color.clickable_color);
        for (int i = 0; i < spans.size(); i++) {
            BaseSpanModel span = spans.get(i);
            // Offsets are taken before and after the append, so the span covers exactly this
            // segment. For example, segments "ab" and "cde" give the second segment the range 2 to
            // 5.
            int start = builder.length();
            builder.append(span.getContent());
            if (span.isClickable()) {
                // Copied into a final local for the anonymous span. It is the index in spans, so
                // non-clickable segments count toward it too.
                final int position = i;
                // Exclusive on both ends, so text later inserted at either edge does not join the
                // clickable range.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.OnClickListener(position);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Replaces the default link look with clickable_color, read once per
                        // setSpanText call, and removes the underline.
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
        // Without this movement method, the ClickableSpans would be drawn but would not receive
        // taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 一段文字
     */
    public static class BaseSpanModel {
        private final String content;
        private final boolean clickable;

        public BaseSpanModel(String content, boolean clickable) {
            this.content = content;
            this.clickable = clickable;
        }

        public String getContent() {
            return content;
        }

        public boolean isClickable() {
            return clickable;
        }
    }

    public interface SpanClickListener {
        /**
         * @param position 被点击的段落在列表中的位置
         */
        void OnClickListener(int position);
    }
}
