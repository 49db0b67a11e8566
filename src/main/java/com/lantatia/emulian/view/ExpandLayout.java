/*
 * Animates its own layout height between 0 and a stored full height. expand, collapse and
 * toggleExpand set the isExpand flag at once and start a 300 ms ValueAnimator whose updates write
 * the height into the layout params. Only one animator runs at a time.
 */
package com.lantatia.emulian.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 可以展开、收起的布局，高度在 0 和展开高度之间动画变化。
 * 展开高度要在布局完成后用 setMeasureHeight 设置（一般取 getMeasuredHeight()），然后用 initExpand 设定初始状态。
 */
public class ExpandLayout extends LinearLayout {

    private static final long ANIMATION_DURATION = 300;

    /**
     * Zero until setMeasureHeight is called, so expand before then animates from 0 to 0.
     */
    private int measureHeight;
    /**
     * Flips when an animation starts, not when it ends, so a second tap during an animation
     * reverses it.
     */
    private boolean isExpand = true;
    private ValueAnimator animator;

    public ExpandLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * 点击 clickView 时展开或收起
     */
    public void setClickView(View clickView) {
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand();
            }
        });
    }

    public void setMeasureHeight(int measureHeight) {
        this.measureHeight = measureHeight;
    }

    /**
     * 不带动画地设定展开或收起
     */
    public void initExpand(boolean isExpand) {
        this.isExpand = isExpand;
        setViewHeight(isExpand ? measureHeight : 0);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void expand() {
        isExpand = true;
        animateHeight(0, measureHeight);
    }

    public void collapse() {
        isExpand = false;
        animateHeight(measureHeight, 0);
    }

    public void toggleExpand() {
        if (isExpand) {
            collapse();
        } else {
            expand();
        }
    }

    private void animateHeight(int from, int to) {
        if (animator != null) {
            // Stops the earlier animation so two animators do not write the height at the same
            // time.
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setViewHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params, as before the view is added to a parent, the height cannot be set
        // and nothing happens.
        if (params == null) return;
        params.height = height;
        setLayoutParams(params);
    }
}
