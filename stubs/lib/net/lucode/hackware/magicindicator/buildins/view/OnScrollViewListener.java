// Stand-in for the listener of the customised CustomerHorizontalScrollView (not on any registry).
package net.lucode.hackware.magicindicator.buildins.view;

import android.view.View;

public interface OnScrollViewListener {
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
