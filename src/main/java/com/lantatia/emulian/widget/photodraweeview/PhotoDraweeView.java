package com.lantatia.emulian.widget.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放查看的图片：双指缩放、双击放大或还原，放大后可拖动。
 * 图片加载完成后要用 updateImageSize 告诉它图片的实际尺寸，用于限定拖动范围。
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private int imageWidth = -1;
    private int imageHeight = -1;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                drawMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    drawMatrix.postTranslate(-distanceX, -distanceY);
                    applyBounds();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    drawMatrix.reset();
                } else {
                    drawMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /**
     * 图片加载完成后设置它的像素宽高，缩放回到原始大小
     */
    public void updateImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        drawMatrix.reset();
        invalidate();
    }

    private float getScale() {
        drawMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * The picture as shown unzoomed: fitted into the view and centred.
     */
    private RectF baseRect() {
        float viewW = getWidth(), viewH = getHeight();
        if (imageWidth <= 0 || imageHeight <= 0) {
            return new RectF(0, 0, viewW, viewH);
        }
        float fit = Math.min(viewW / imageWidth, viewH / imageHeight);
        float w = imageWidth * fit, h = imageHeight * fit;
        return new RectF((viewW - w) / 2, (viewH - h) / 2, (viewW + w) / 2, (viewH + h) / 2);
    }

    /**
     * Keeps the zoomed picture covering the view where it is large enough, and centred where it
     * is not.
     */
    private void applyBounds() {
        RectF rect = baseRect();
        drawMatrix.mapRect(rect);
        float viewW = getWidth(), viewH = getHeight();
        float dx = 0, dy = 0;
        if (rect.width() <= viewW) {
            dx = (viewW - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewW) {
            dx = viewW - rect.right;
        }
        if (rect.height() <= viewH) {
            dy = (viewH - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewH) {
            dy = viewH - rect.bottom;
        }
        drawMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, a surrounding pager must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
