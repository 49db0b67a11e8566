/*
 * Moves an image view along the activity's path on each frame of a ValueAnimator.
 */
package com.lantatia.emulian.activity;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class SourceDetailPathAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final SourceDetailActivity activity;
    final ImageView view;

    SourceDetailPathAnimatorListener(SourceDetailActivity activity, ImageView imageview) {
        this.activity = activity;
        view = imageview;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is a distance along pathMeasure. getPosTan writes the point at that
        // distance into activity.location, x then y, and these become the view's translation;
        // passing null skips the tangent.
        final float value = ((Float) animator.getAnimatedValue()).floatValue();
        activity.pathMeasure.getPosTan(value, activity.location, null);
        view.setTranslationX(activity.location[0]);
        view.setTranslationY(activity.location[1]);
    }
}
