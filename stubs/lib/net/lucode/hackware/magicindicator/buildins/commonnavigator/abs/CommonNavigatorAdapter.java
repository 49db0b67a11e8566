// Stand-in for MagicIndicator's CommonNavigatorAdapter (not on any registry): supplies the tab views and tells the navigators when they change or another page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable dataSetObservable = new DataSetObservable();
    private int selectedIndex;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /** New titles start on the first page, as the pager does when its pages are replaced. */
    public final void notifyDataSetChanged() {
        selectedIndex = 0;
        dataSetObservable.notifyChanged();
    }

    /** Stand-in only: the page whose title shows selected in every navigator of this adapter. */
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        dataSetObservable.notifyInvalidated();
    }
}
