/*
 * Update listener that invalidates the range slider on each animation frame, so the slider is
 * redrawn while the animation runs.
 */
package com.lantatia.emulian.widget;

import android.animation.ValueAnimator;

class SliderInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    final com.lantatia.emulian.widget.MaterialRangeSlider slider;

    SliderInvalidateListener(com.lantatia.emulian.widget.MaterialRangeSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        slider.invalidate();
    }
}
