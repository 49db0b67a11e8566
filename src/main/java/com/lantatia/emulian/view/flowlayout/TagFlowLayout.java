/*
 * A FlowLayout whose tag children come from a TagAdapter, one view per item.
 */
package com.lantatia.emulian.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 由 TagAdapter 提供标签的流式布局
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 用 adapter 的数据重建全部标签。列表项复用时，旧的标签会被清掉。
     */
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        // A count of 0 leaves the layout empty after the removal.
        for (int i = 0; i < adapter.getCount(); i++) {
            // A view without its own params gets wrap-content margin params from
            // generateDefaultLayoutParams.
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
