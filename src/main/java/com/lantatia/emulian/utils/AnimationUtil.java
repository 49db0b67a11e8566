/*
 * Static helpers that animate a View. The background fade drives setBackgroundColor through an
 * ObjectAnimator on the backgroundColor property. Collapse and expand use a ValueAnimator whose
 * listener rewrites the view's layout height on each frame. For the full height they use the
 * view's current height, or its unconstrained measured height if it has not been laid out yet.
 */
package com.lantatia.emulian.utils;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimationUtil {
    /**
     * 将某view的背景色在一段时间内，由开始颜色startColor渐变为结束颜色endColor
     *
     * @param mView      要改变的View
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     * @param time       过渡时间
     */
    public static void animateBackgroundColor(View mView, int startColor, int endColor, long time) {

        // ofInt on "backgroundColor" sets an int color on each frame. The ArgbEvaluator set below
        // blends each channel on its own, because plain int interpolation of packed ARGB values
        // would pass through unrelated colors.
        ObjectAnimator anim = ObjectAnimator.ofInt(mView, "backgroundColor",
                startColor, endColor);
        anim.setDuration(time);
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }

    /**
     * 将某view的背景色在一段时间内，由开始颜色startColor渐变为结束颜色endColor
     *
     * @param mView      要改变的View
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     * @param time       过渡时间
     */
    public static void animateBackgroundColorSecond(View mView, int startColor,
                                                    int endColor, long time) {
        // Same steps as animateBackgroundColor; time is in milliseconds.
        ObjectAnimator anim = ObjectAnimator.ofInt(mView, "backgroundColor",
                startColor, endColor);
        anim.setDuration(time);
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }

    /**
     * 缩短动画
     */
    public static void collapse(final View view) {
        if (view == null) {
            return;
        }
        int originalHeight = view.getHeight();
        //如果view没有测量，则测量
        if (originalHeight == 0) {
            // UNSPECIFIED in both directions lets the view report its full content height even
            // when it has not been laid out yet.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            originalHeight = view.getMeasuredHeight();
        }
        // No duration is set, so the ValueAnimator default applies. The height ends at 0, but the
        // view's visibility is left unchanged.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(originalHeight, 0);
        valueAnimator.addUpdateListener(new CollapseHeightListener(view));
        valueAnimator.start();
    }

    /**
     * 伸长动画
     */
    public static void expand(final View view) {
        if (view == null) {
            return;
        }
        int originalHeight = view.getHeight();
        //如果view没有测量，则测量
        if (originalHeight == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            originalHeight = view.getMeasuredHeight();
        }
        // Runs from 0 up to the found height, so a view that is already showing first drops to 0
        // and then grows back.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, originalHeight);
        valueAnimator.addUpdateListener(new ExpandHeightListener(view));
        valueAnimator.start();
    }
}
