/*
 * Reserves a gap of size pixels to the right of each item except the last, and paints that gap in
 * the builder's color. getItemOffsets and onDraw share isLastItem, so the last item gets neither
 * space nor paint. Instances come only from Builder, which resolves the color resource before
 * build.
 */
package com.lantatia.emulian.view.RecyclerView.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表项之间的竖直分隔：每项右边留出 size 宽并画成给定颜色，最后一项除外
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private VerticalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(parent, view, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastItem(parent, child, state)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts after the child's right margin, matching the offset reserved beside
            // it. For example, right 300 and margin 8 give a bar from x 308 to 308 + size,
            // spanning the child's height.
            int left = child.getRight() + params.rightMargin;
            c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
        }
    }

    private static boolean isLastItem(RecyclerView parent, View view, RecyclerView.State state) {
        // Compares the child's adapter position with the item count from State, so this works for
        // bound children no matter which of them are currently on screen.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    public static class Builder {
        private final Context context;
        private int color;
        /**
         * Width in pixels; if size is never called it stays 0, and items get no gap and a
         * zero-width bar.
         */
        private int size;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorResId) {
            color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
