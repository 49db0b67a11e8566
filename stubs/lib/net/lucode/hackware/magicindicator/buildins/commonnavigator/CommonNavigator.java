// Stand-in for the project's customised MagicIndicator CommonNavigator (not on any registry): a scrollable row of the adapter's titles, rebuilt when the adapter reports a change.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.view.CustomerHorizontalScrollView;

public class CommonNavigator extends FrameLayout {
    private final CustomerHorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new CustomerHorizontalScrollView(context);
        titleContainer = new LinearLayout(context);
        scrollView.addView(titleContainer);
        addView(scrollView);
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

    /** Rebuilds the row of titles from the adapter. */
    public void notifyDataSetChanged() {
        titleContainer.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            titleContainer.addView((View) adapter.getTitleView(getContext(), i));
        }
    }
}
