/*
 * Calls invalidate on the range slider for each value update of the animator it is attached to,
 * which schedules one redraw per frame.
 */
package com.lantatia.emulian.widget;

import android.animation.ValueAnimator;

class SliderRedrawListener implements ValueAnimator.AnimatorUpdateListener {
    final com.lantatia.emulian.widget.MaterialRangeSlider slider;

    SliderRedrawListener(com.lantatia.emulian.widget.MaterialRangeSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        slider.invalidate();
    }
}
