/*
 * Draws a horizontal track with two round thumbs whose positions map linearly from values in [min,
 * max] onto the span between lineStart and lineEnd. setValues and dragging keep minValue at or
 * below maxValue, and during a drag each thumb stops at the other. A touch down picks the nearer
 * thumb, which grows through an ObjectAnimator on its radius property and follows the finger until
 * release shrinks it again. RangeSliderListener hears only changes made by dragging; setMin,
 * setMax, setValues and reset redraw without calling it.
 */
package com.lantatia.emulian.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baas.tbk884.R;

/**
 * 双滑块的范围选择条（Material 风格）：在 [min, max] 中选一段 [下限, 上限]。
 * 拖动滑块时放大滑块，并把新的下限或上限报给 RangeSliderListener。
 */
public class MaterialRangeSlider extends View {

    private static final int DEFAULT_MAX = 100;
    private static final long RADIUS_ANIMATION_DURATION = 150;

    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    private int min = 0;
    private int max = DEFAULT_MAX;
    private int minValue = 0;
    private int maxValue = DEFAULT_MAX;

    private final float unpressedRadius;
    private final float pressedRadius;
    private float minTargetRadius;
    private float maxTargetRadius;
    /**
     * Which thumb the current gesture drags; THUMB_NONE outside a gesture.
     */
    private int activeThumb = THUMB_NONE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int insideRangeColor;
    private final int outsideRangeColor;
    private final float insideLineWidth;
    private final float outsideLineWidth;

    private RangeSliderListener rangeSliderListener;

    public MaterialRangeSlider(Context context) {
        this(context, null);
    }

    public MaterialRangeSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        unpressedRadius = 8 * density;
        pressedRadius = 12 * density;
        minTargetRadius = unpressedRadius;
        maxTargetRadius = unpressedRadius;
        insideLineWidth = 3 * density;
        outsideLineWidth = 2 * density;
        insideRangeColor = getResources().getColor(R.color.main_color);
        outsideRangeColor = getResources().getColor(R.color.divider_color);
    }

    public void setRangeSliderListener(RangeSliderListener listener) {
        this.rangeSliderListener = listener;
    }

    /**
     * 可选范围的最小值，已选的下限小于它时一起调整
     */
    public void setMin(int min) {
        this.min = min;
        minValue = Math.max(minValue, min);
        // Raising min lifts both values: with values 10 and 20, setMin(30) leaves both at 30.
        maxValue = Math.max(maxValue, min);
        invalidate();
    }

    /**
     * 可选范围的最大值，已选的上限大于它时一起调整
     */
    public void setMax(int max) {
        this.max = max;
        maxValue = Math.min(maxValue, max);
        // Lowering max pulls both values down: with 40 and 80, setMax(30) leaves both at 30.
        minValue = Math.min(minValue, max);
        invalidate();
    }

    /**
     * 两个滑块回到两端，即选中整个范围
     */
    public void reset() {
        minValue = min;
        maxValue = max;
        invalidate();
    }

    /**
     * 设定已选的下限和上限，超出 [min, max] 的部分取边界值
     */
    public void setValues(int minValue, int maxValue) {
        this.minValue = Math.max(min, Math.min(minValue, max));
        // The upper value is clamped to max and then raised to at least the lower one: with a
        // range of 0 to 100, setValues(-5, 120) gives 0 and 100, and setValues(70, 40) gives 70
        // and 70.
        this.maxValue = Math.max(this.minValue, Math.min(maxValue, max));
        invalidate();
    }

    /**
     * Radius of the lower thumb; set by the press animation.
     */
    public void setMinTargetRadius(float radius) {
        // The press animation finds this setter by name from the property string minTargetRadius,
        // so renaming it stops the animation; the setter itself does not redraw.
        minTargetRadius = radius;
    }

    /**
     * Radius of the upper thumb; set by the press animation.
     */
    public void setMaxTargetRadius(float radius) {
        // Found by name from the property string maxTargetRadius and, like the lower setter, it
        // does not redraw.
        maxTargetRadius = radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits a pressed thumb's full diameter plus padding, for example 48 pixels plus
        // padding at density 2; resolveSize still honors an exact or smaller parent limit.
        int height = (int) (pressedRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float lineStart() {
        // The track is inset by the pressed radius on both sides, so a thumb at either end stays
        // fully inside the view.
        return getPaddingLeft() + pressedRadius;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - pressedRadius;
    }

    private float valueToX(int value) {
        int range = max - min;
        // An empty or inverted range puts every value at the track start instead of dividing by
        // zero. At density 2, width 400 and no padding the track runs from 24 to 376, so value 50
        // in 0 to 100 lands at 200.
        float ratio = range <= 0 ? 0 : (float) (value - min) / range;
        return lineStart() + ratio * (lineEnd() - lineStart());
    }

    private int xToValue(float x) {
        float length = lineEnd() - lineStart();
        float ratio = length <= 0 ? 0 : (x - lineStart()) / length;
        // Touches beyond the track clamp to its ends, and rounding picks the nearest whole value:
        // x 200 gives 50, and x 10 gives min.
        ratio = Math.max(0, Math.min(1, ratio));
        return min + Math.round(ratio * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(minValue);
        float maxX = valueToX(maxValue);

        paint.setColor(outsideRangeColor);
        paint.setStrokeWidth(outsideLineWidth);
        // The outside parts are drawn first, thinner and in outsideRangeColor; then the selected
        // part and both thumbs use insideRangeColor, and with the default fill style the circles
        // are solid.
        canvas.drawLine(lineStart(), cy, minX, cy, paint);
        canvas.drawLine(maxX, cy, lineEnd(), cy, paint);

        paint.setColor(insideRangeColor);
        paint.setStrokeWidth(insideLineWidth);
        canvas.drawLine(minX, cy, maxX, cy, paint);

        canvas.drawCircle(minX, cy, minTargetRadius, paint);
        canvas.drawCircle(maxX, cy, maxTargetRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one that can still move towards the
                // touch wins.
                float toMin = Math.abs(x - valueToX(minValue));
                float toMax = Math.abs(x - valueToX(maxValue));
                // When both thumbs share a position the distances are equal, so a touch left of
                // them takes the lower thumb and any other touch takes the upper one, letting the
                // two separate.
                if (toMin < toMax || (toMin == toMax && x < valueToX(minValue))) {
                    activeThumb = THUMB_MIN;
                } else {
                    activeThumb = THUMB_MAX;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it has started here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                growThumb(activeThumb);
                // Moving on down makes a tap jump the chosen thumb to the finger.
                moveActiveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveActiveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied before the thumb shrinks and the gesture state is
                // cleared.
                moveActiveThumb(x);
                shrinkThumb(activeThumb);
                activeThumb = THUMB_NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveActiveThumb(float x) {
        int value = xToValue(x);
        if (activeThumb == THUMB_MIN) {
            // The lower thumb stops at the upper value and the upper thumb at the lower value; the
            // listener fires and the view redraws only when the value actually changes.
            value = Math.min(value, maxValue);
            if (value != minValue) {
                minValue = value;
                if (rangeSliderListener != null) {
                    rangeSliderListener.onMinChanged(minValue);
                }
                invalidate();
            }
        } else if (activeThumb == THUMB_MAX) {
            value = Math.max(value, minValue);
            if (value != maxValue) {
                maxValue = value;
                if (rangeSliderListener != null) {
                    rangeSliderListener.onMaxChanged(maxValue);
                }
                invalidate();
            }
        }
    }

    private void growThumb(int thumb) {
        // Each press builds a new animator that starts from the current radius, so it carries on
        // from wherever an earlier animation left off; nothing runs when no thumb is active.
        ObjectAnimator animator = radiusAnimator(thumb, pressedRadius);
        if (animator == null) return;
        animator.addUpdateListener(new SliderInvalidateListener(this));
        animator.addListener(new SliderAnimationCleanupListener(this, animator));
        animator.start();
    }

    private void shrinkThumb(int thumb) {
        ObjectAnimator animator = radiusAnimator(thumb, unpressedRadius);
        if (animator == null) return;
        animator.addUpdateListener(new SliderRedrawListener(this));
        animator.addListener(new SliderAnimationEndListener(this, animator));
        animator.start();
    }

    private ObjectAnimator radiusAnimator(int thumb, float toRadius) {
        ObjectAnimator animator;
        if (thumb == THUMB_MIN) {
            animator = ObjectAnimator.ofFloat(this, "minTargetRadius", minTargetRadius, toRadius);
        } else if (thumb == THUMB_MAX) {
            animator = ObjectAnimator.ofFloat(this, "maxTargetRadius", maxTargetRadius, toRadius);
        } else {
            return null;
        }
        // Each radius change lasts RADIUS_ANIMATION_DURATION, 150 milliseconds.
        animator.setDuration(RADIUS_ANIMATION_DURATION);
        return animator;
    }

    public interface RangeSliderListener {
        void onMinChanged(int minValue);

        void onMaxChanged(int maxValue);
    }
}
