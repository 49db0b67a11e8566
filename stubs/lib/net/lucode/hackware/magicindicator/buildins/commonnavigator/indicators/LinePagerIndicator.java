// Stand-in for MagicIndicator's LinePagerIndicator (not on any registry): a line of the given size and first colour under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /**
     * The mode is ignored: the line is always lineWidth wide, as in the library's MODE_EXACTLY,
     * whose other modes size the line from the title.
     */
    public void setMode(int mode) {
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(View title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) return;
        float center = (title.getLeft() + title.getRight()) / 2f;
        line.set(center - lineWidth / 2, getHeight() - lineHeight, center + lineWidth / 2, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
