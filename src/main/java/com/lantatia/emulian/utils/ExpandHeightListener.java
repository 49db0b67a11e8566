/*
 * Sets the view's layout height to each value of expand's 0-to-full animation, growing the view
 * frame by frame.
 */
package com.lantatia.emulian.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class ExpandHeightListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;
    ExpandHeightListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast matches ValueAnimator.ofInt, and params must be non-null.
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
