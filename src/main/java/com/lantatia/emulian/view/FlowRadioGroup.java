/*
 * Keeps RadioGroup's single-choice checking but lays its buttons out in wrapping rows through the
 * FlowLayout helpers, which work from the children's measured sizes.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.lantatia.emulian.view.flowlayout.FlowLayout;

/**
 * 自动换行的 RadioGroup：单选按钮从左到右排列，一行放不下时换行
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // Wraps the caller's listener so it receives this group as a FlowRadioGroup; null clears
        // the listener.
        super.setOnCheckedChangeListener(listener == null ? null : new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listener.onCheckedChanged(FlowRadioGroup.this, checkedId);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Children are measured first because rowsSize is handed only this group and the
                // width spec; GONE children are skipped.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int[] size = FlowLayout.rowsSize(this, widthMeasureSpec);
        // resolveSize keeps the rows' width and height within an AT_MOST or EXACTLY limit from the
        // parent.
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the available width, r − l, is passed on to the row layout.
        FlowLayout.layoutRows(this, r - l);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlowRadioGroup group, int checkedId);
    }
}
