/*
 * Draws a payment result animation, driven by one ValueAnimator at a time. animatedWithState sets
 * the state and starts an animator whose value goes into progress, and every update invalidates
 * the view. onDraw reads state and progress to draw either a spinning quarter arc or a circle
 * followed by a tick or a cross, all placed by the circleRect fixed in onSizeChanged.
 */
package com.lantatia.emulian.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baas.tbk884.R;

/**
 * 支付结果动画：Progressing 时一段圆弧不停转圈；Success 画出整圆和对勾，Fail 画出整圆和叉，
 * 画完后回调 OnAnimationListener.onAnimEnd（转圈不会结束，所以不回调）。
 */
public class ConfirmView extends View {

    public enum State {
        Progressing, Success, Fail
    }

    public interface OnAnimationListener {
        void onAnimEnd(State endState);
    }

    /**
     * Size requested in onMeasure, converted to pixels with the screen density.
     */
    private static final int DEFAULT_SIZE_DP = 56;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleRect = new RectF();
    private final Path markPath = new Path();
    private final Path drawnPath = new Path();

    /**
     * null until the first animatedWithState call; onDraw draws nothing while it is null.
     */
    private State state;
    private ValueAnimator animator;
    /**
     * Progressing: the arc's start angle. Success and Fail: the drawn fraction, 0 to 1.
     */
    private float progress;
    private OnAnimationListener listener;

    public ConfirmView(Context context) {
        this(context, null);
    }

    public ConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3 dp wide, for example 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any running animation with the one for the given state.
     */
    public void animatedWithState(final State newState) {
        // Listeners are removed before cancelling, because cancel also ends the animator, which
        // would otherwise report the replaced state.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        state = newState;
        if (newState == State.Progressing) {
            // One full turn per second, repeated until another state is set or the view is
            // detached.
            animator = ValueAnimator.ofFloat(0, 360);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            // Runs from 0 to 1 over 600 ms; onDraw splits this range between the circle and the
            // mark.
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(600);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reports the state this animator was started for.
                    if (listener != null) {
                        listener.onAnimEnd(newState);
                    }
                }
            });
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize keeps the 56 dp default unless the parent fixes the size or allows less.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius leaves one stroke width of margin so the round-capped stroke is not clipped;
        // for example, a 168 px square with a 9 px stroke gives a radius of 75 px.
        float radius = Math.min(w, h) / 2f - paint.getStrokeWidth();
        circleRect.set(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the endless spinner is stopped; a result animation still ends and reports.
        if (animator != null && state == State.Progressing) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == null) {
            return;
        }
        if (state == State.Progressing) {
            // A 90-degree arc starts at the current angle, so the gap in the circle appears to
            // spin.
            canvas.drawArc(circleRect, progress, 90, false, paint);
            return;
        }
        // The circle closes during the first half, the mark is drawn during the second half.
        float circle = Math.min(1f, progress * 2);
        canvas.drawArc(circleRect, -90, 360 * circle, false, paint);
        if (progress <= 0.5f) {
            return;
        }
        float mark = (progress - 0.5f) * 2;
        float r = circleRect.width() / 2;
        float cx = circleRect.centerX();
        float cy = circleRect.centerY();
        markPath.reset();
        if (state == State.Success) {
            // Tick: from the left, down to a low point just left of centre, then up to the right,
            // all scaled by the radius.
            markPath.moveTo(cx - r * 0.45f, cy);
            markPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            markPath.lineTo(cx + r * 0.45f, cy - r * 0.3f);
        } else {
            // Cross: two separate strokes, each a moveTo and a lineTo, so the path has two
            // contours.
            markPath.moveTo(cx - r * 0.35f, cy - r * 0.35f);
            markPath.lineTo(cx + r * 0.35f, cy + r * 0.35f);
            markPath.moveTo(cx + r * 0.35f, cy - r * 0.35f);
            markPath.lineTo(cx - r * 0.35f, cy + r * 0.35f);
        }
        drawPart(canvas, mark);
    }

    /**
     * Draws the first fraction of markPath, contour after contour (the cross has two strokes).
     */
    private void drawPart(Canvas canvas, float fraction) {
        PathMeasure measure = new PathMeasure(markPath, false);
        float total = 0;
        // The first pass adds up the lengths of all contours, since PathMeasure measures one
        // contour at a time.
        do {
            total += measure.getLength();
        } while (measure.nextContour());
        float left = total * fraction;
        // setPath rewinds the measure to the first contour for the drawing pass.
        measure.setPath(markPath, false);
        do {
            float length = measure.getLength();
            drawnPath.reset();
            // Each contour is drawn up to the length still left; for example, a cross at fraction
            // 0.75 draws its first stroke fully and half of its second.
            measure.getSegment(0, Math.min(left, length), drawnPath, true);
            canvas.drawPath(drawnPath, paint);
            left -= length;
        } while (left > 0 && measure.nextContour());
    }
}
