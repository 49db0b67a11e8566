// Stand-in for the project's customised MagicIndicator CommonNavigator (not on any registry): a scrollable row of the adapter's titles over its indicator, rebuilt when the adapter reports a change; a tapped title's page shows selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.view.CustomerHorizontalScrollView;

public class CommonNavigator extends FrameLayout {
    private final CustomerHorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        // Selection changes arrive here as the adapter's invalidation and repaint the titles and
        // indicator. The library leaves onInvalidated empty and follows a bound pager instead.
        @Override
        public void onInvalidated() {
            showSelected();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new CustomerHorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    public CustomerHorizontalScrollView getScrollView() {
        return scrollView;
    }

    /** Rebuilds the row of titles and the indicator from the adapter. */
    public void notifyDataSetChanged() {
        titleContainer.removeAllViews();
        if (indicator != null) content.removeView((View) indicator);
        indicator = null;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            titleContainer.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) content.addView((View) indicator, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showSelected();
    }

    /** The tapped title's page is selected in every navigator of the adapter. */
    public void onTitleClicked(View title) {
        int index = titleContainer.indexOfChild(title);
        // A tap alone selects the page here. With the library, the adapter's title views need
        // their own click listener to move the pager.
        if (adapter != null && index >= 0) adapter.setSelectedIndex(index);
    }

    private void showSelected() {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == adapter.getSelectedIndex()) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) indicator.onPageSelected(titleContainer.getChildAt(adapter.getSelectedIndex()));
    }
}
