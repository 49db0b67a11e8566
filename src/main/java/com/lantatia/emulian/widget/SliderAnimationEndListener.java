/*
 * When an animation ends, strips all listeners from the fade-out ObjectAnimator passed in and then
 * calls AnimatorListenerAdapter's empty onAnimationEnd. It also keeps a reference to the slider.
 */
package com.lantatia.emulian.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class SliderAnimationEndListener extends AnimatorListenerAdapter {
    final com.lantatia.emulian.widget.MaterialRangeSlider slider;
    final ObjectAnimator animator;

    SliderAnimationEndListener(com.lantatia.emulian.widget.MaterialRangeSlider slider, ObjectAnimator fadeOutAnimation) {
        this.slider = slider;
        this.animator = fadeOutAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.removeAllListeners();
        super.onAnimationEnd(animation);
    }
}
