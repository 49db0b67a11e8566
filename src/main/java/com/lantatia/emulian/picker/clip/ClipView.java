/*
 * Draws a dimmed overlay with a clear, white-outlined crop frame. getClipRect computes the frame
 * from the view's size and the shared scale, and both the drawing here and ClipImageView use that
 * same rectangle.
 */
package com.lantatia.emulian.picker.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框：框外蒙黑，框线为白色。框水平居中、左右留边，框高 = 框宽 × scale。
 */
public class ClipView extends View {

    /**
     * 裁剪框高与宽之比，1 为正方形。所有 ClipView 共用，打开裁剪界面时设置。
     */
    public static float scale = 1.0f;

    private static final int MARGIN_DP = 20;       // 框与左右（放不下时为上下）两边的距离
    private static final int MASK_COLOR = 0x99000000;

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels; at density 3 the 20 dp margin is 60 px.
        margin = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
        maskPaint.setColor(MASK_COLOR);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * 裁剪框在本 View 中的位置
     */
    Rect getClipRect() {
        // Example: a 1080×1920 view at density 3 gives width 960 and, at scale 1, height 960, so
        // the frame is (60, 480)–(1020, 1440). At scale 2 in a 1080×1200 view, 1920 exceeds 1080,
        // so height becomes 1080 and width 540.
        int width = getWidth() - 2 * margin;
        int height = (int) (width * scale);
        // 视图不够高时按高度放框
        if (height > getHeight() - 2 * margin) {
            height = getHeight() - 2 * margin;
            width = (int) (height / scale);
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        // Each side is at least 1 pixel. Before layout the size is zero and the width negative,
        // yet the rect stays non-empty and getClipBitmap can still create a bitmap from it.
        return new Rect(left, top, left + Math.max(width, 1), top + Math.max(height, 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getClipRect();
        // Four bands that do not overlap cover the area: full-width above and below, frame-height
        // at the sides, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), rect.top, maskPaint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, maskPaint);
        canvas.drawRect(rect, borderPaint);
    }
}
