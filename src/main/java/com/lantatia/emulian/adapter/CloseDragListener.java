/*
 * Closes whichever drag item the collect adapter has recorded as open when clicked; nothing
 * happens if none is recorded.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

/**
 * 点击关闭滑动条目
 */
class CloseDragListener implements View.OnClickListener {
    final MyCollectAdapter adapter;

    CloseDragListener(MyCollectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.openedLayout != null)
            adapter.openedLayout.close();
    }
}
