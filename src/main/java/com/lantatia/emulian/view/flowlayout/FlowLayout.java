/*
 * Lays children out in wrapping rows. onMeasure measures each visible child and sizes the group
 * through rowsSize, and onLayout places the children through layoutRows using the same wrapping
 * rule, so both passes break rows at the same children. The row helpers are static so that another
 * ViewGroup can apply them to its own children. Both skip gone children and cast every child's
 * params to MarginLayoutParams, which the layout-params overrides ensure here.
 */
package com.lantatia.emulian.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换到下一行
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Children must be measured first, since rowsSize reads only measured sizes.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int[] size = rowsSize(this, widthMeasureSpec);
        // resolveSize caps the content size at the spec: an AT_MOST width of 500 with rows needing
        // 320 measures 320, while EXACTLY keeps the spec's size.
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the width matters; rows start at the top padding whatever the height.
        layoutRows(this, r - l);
    }

    /**
     * The width and height, padding included, of a group's measured children set in rows that wrap
     * where the next child would pass the width the spec allows (FlowRadioGroup measures so too).
     * Children's layout params are margin params.
     */
    public static int[] rowsSize(ViewGroup group, int widthMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit nothing wraps, and all children share one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - group.getPaddingLeft() - group.getPaddingRight();

        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check gives a child wider than the row a row of its own instead of
            // leaving an empty row before it. With 300 available and children 120 wide, margins
            // included, the third child would make 360, so it starts a second row.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is added only here, after the loop.
        width = Math.max(width, lineWidth) + group.getPaddingLeft() + group.getPaddingRight();
        height += lineHeight + group.getPaddingTop() + group.getPaddingBottom();
        return new int[]{width, height};
    }

    /**
     * Lays a group's children out from left to right in the rows that rowsSize counts, for a group
     * of the given width.
     */
    public static void layoutRows(ViewGroup group, int groupWidth) {
        int maxRight = groupWidth - group.getPaddingRight();
        int left = group.getPaddingLeft();
        int top = group.getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as in rowsSize, where the row's used width is left minus the left padding.
            if (left > group.getPaddingLeft() && left + childWidth > maxRight) {
                left = group.getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            // Rows are top-aligned: each child sits at its row's top plus its own top margin, and
            // shorter children leave space below.
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params that fail this check are replaced through generateLayoutParams(p) when the child is
     * added, which keeps the margin casts in the row helpers valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
