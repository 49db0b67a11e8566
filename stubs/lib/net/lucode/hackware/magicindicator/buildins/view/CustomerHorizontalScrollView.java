// Stand-in for the project's customised MagicIndicator CustomerHorizontalScrollView (not on any registry): reports its scrolls.
package net.lucode.hackware.magicindicator.buildins.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomerHorizontalScrollView extends HorizontalScrollView {
    private OnScrollViewListener listener;

    public CustomerHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged(this, l, t, oldl, oldt);
    }
}
