/*
 * Lets the user pan and pinch an image under a fixed crop frame, then copies the framed area into
 * a new bitmap. All movement goes through one Matrix. resetMatrix sets the smallest scale that
 * covers the frame and centers the image. The scale listener changes the scale between minScale
 * and four times minScale, and the scroll listener translates. After each gesture, applyMatrix
 * shifts the image back so no gap opens inside the frame. The frame's position comes from
 * ClipView, so the layout is valid only once the view has a size.
 */
package com.lantatia.emulian.picker.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 图片裁剪区：下层是可双指缩放、单指拖动的图片，上层是 ClipView 裁剪框。
 * 图片始终盖满裁剪框，getClipBitmap 取出框内的部分。
 */
public class ClipImageView extends FrameLayout {

    private static final float MAX_SCALE = 4f;   // 相对盖满裁剪框时的最大放大倍数

    private final ImageView imageView;
    private final ClipView clipView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;
    /**
     * Set by resetMatrix to the cover scale and used as the zoom floor; it stays 1 until an image
     * and a size are both present.
     */
    private float minScale = 1f;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        clipView = new ClipView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(clipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                // Clamps the new scale between minScale and minScale × MAX_SCALE, then scales by
                // the ratio around the fingers. Example: minScale 0.5, current 1.8 and factor 1.2
                // give 2.16, clamped to 2.0, so the matrix scales by 2.0 / 1.8.
                float target = Math.max(minScale, Math.min(current * detector.getScaleFactor(), minScale * MAX_SCALE));
                matrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the old position minus the new one, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        resetMatrix();
    }

    /**
     * 裁剪框内的图片，尺寸与屏幕上的裁剪框相同
     */
    public Bitmap getClipBitmap() {
        Rect rect = clipView.getClipRect();
        Bitmap clip = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clip);
        // Shifts the canvas so the frame's top-left corner lands at the bitmap origin. Drawing the
        // ImageView then renders the image with its current matrix, so the result is in screen
        // pixels, not the source bitmap's resolution.
        canvas.translate(-rect.left, -rect.top);
        imageView.draw(canvas);
        return clip;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 裁剪框排好后才有尺寸，图片按它摆放
        if (changed) {
            // Only on a size change, so a plain relayout keeps the user's zoom and position;
            // setImageBitmap also calls resetMatrix because either the image or the layout can
            // come first.
            resetMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, but scrolling is fed only while no pinch is
        // running, so two fingers do not also drag the image. Returning true keeps the rest of the
        // gesture's events coming here.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 图片按盖满裁剪框的最小比例居中显示
     */
    private void resetMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Rect rect = clipView.getClipRect();
        // Takes the larger ratio so both sides cover the frame. Example: a 960×960 frame and a
        // 2000×1000 bitmap give max(0.48, 0.96) = 0.96, an image of 1920×960. Centered at (540,
        // 960), the translation is (540 − 960, 960 − 480) = (−420, 480).
        minScale = Math.max((float) rect.width() / bitmap.getWidth(), (float) rect.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(rect.centerX() - bitmap.getWidth() * minScale / 2, rect.centerY() - bitmap.getHeight() * minScale / 2);
        imageView.setImageMatrix(matrix);
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading only the x scale is enough because the matrix only gets equal x and y scaling
        // and translations, never rotation.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 拖动或缩放后把图片拉回，不让裁剪框内露出空白
     */
    private void applyMatrix() {
        if (bitmap == null) {
            return;
        }
        Rect rect = clipView.getClipRect();
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float left = values[Matrix.MTRANS_X];
        float top = values[Matrix.MTRANS_Y];
        float right = left + bitmap.getWidth() * scale;
        float bottom = top + bitmap.getHeight() * scale;
        float dx = 0;
        float dy = 0;
        // Because the scale never falls below minScale, the image is at least as large as the
        // frame, so a gap opens on only one side per axis. Example: frame left 60 and image left
        // 100 give dx = −40.
        if (left > rect.left) {
            dx = rect.left - left;
        } else if (right < rect.right) {
            dx = rect.right - right;
        }
        if (top > rect.top) {
            dy = rect.top - top;
        } else if (bottom < rect.bottom) {
            dy = rect.bottom - bottom;
        }
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }
}
