/*
 * When scrolling comes to rest, checks whether the last laid-out child is the adapter's last item
 * and, if so, calls onLoadNextPage. Subclasses put their loading code in that method.
 */
package com.lantatia.emulian.view.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表滑到最后一项并停下时调用 onLoadNextPage，子类在那里加载下一页
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // An empty list has no children and never triggers a load. Example: with 20 items, a last
        // child at position 19 gives 19 >= 19, so a load starts. It fires again every time
        // scrolling stops at the end, so subclasses must ignore calls while a page is already
        // loading.
        int childCount = layoutManager.getChildCount();
        // 最后一个排出来的子视图就是适配器的最后一项
        if (newState == RecyclerView.SCROLL_STATE_IDLE && childCount > 0
                && layoutManager.getPosition(layoutManager.getChildAt(childCount - 1)) >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * Receives the RecyclerView whose scrolling stopped.
     */
    public void onLoadNextPage(View view) {
    }
}
