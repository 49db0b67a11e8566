/*
 * Once an animation it is attached to ends, removes every listener from the ObjectAnimator given
 * at construction, so that animator has no leftover callbacks if it is started again.
 */
package com.lantatia.emulian.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class SliderAnimationCleanupListener extends AnimatorListenerAdapter {
    final com.lantatia.emulian.widget.MaterialRangeSlider slider;
    final ObjectAnimator animator;

    SliderAnimationCleanupListener(com.lantatia.emulian.widget.MaterialRangeSlider slider, ObjectAnimator animator) {
        this.slider = slider;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.removeAllListeners();
    }
}
