/*
 * Grows to its full content height like MyGridView. After the cells are drawn, it paints 1-pixel
 * lines in divider_color along the inner edges between them.
 */
package com.lantatia.emulian.myhomebutton.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.baas.tbk884.R;

/**
 * 格子之间画分隔线的 GridView，高度随内容展开，不自己滚动
 */
public class LineGridView extends GridView {

    private final Paint linePaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(getResources().getColor(R.color.divider_color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same full-height measuring as MyGridView, so all rows exist as children and get
        // their lines.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn after super.dispatchDraw, so they sit on top of the cells.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        int columns = getNumColumns();
        // Stops when there are no cells, and keeps a zero column count out of the divisions below.
        if (count == 0 || columns <= 0) return;
        // Ceiling division: 7 cells in 3 columns gives 3 rows.
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // Every cell but the last in its row gets a right line; every row but the last gets a
            // bottom line.
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            // With 7 cells in 3 columns, cells 0 to 5 get bottom lines, while cell 6 in the last
            // row gets none, and the empty slots after it get no lines.
            if (i / columns < rows - 1) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
