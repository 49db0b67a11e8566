/*
 * Applies a category chosen in the list view to the localSource draft. The view is dismissed
 * first, and the draft is created if missing. Only a catid different from the current one updates
 * the names, clears isCache and reopens the source fragment.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.LocalSourceInfo;
import com.lantatia.emulian.view.expandlist.ExpandListView;

class PublishSourceCategorySelectListener implements ExpandListView.OnItemSelectListener<Category>
{
    final PublishSourceActivity activity;

    PublishSourceCategorySelectListener(PublishSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(Category category)
    {
        activity.categoryListView.dismiss();
        if (activity.localSource == null)
        {
            activity.localSource = new LocalSourceInfo();
        }

        if (activity.localSource.catId != category.catid)
        {
            activity.localSource.catId = category.catid;
            activity.localSource.catname = category.catname;
            activity.localSource.parentid = category.parentid;

            // The parent name comes from categories at the view's last left index, so the list
            // must match what the view shows.
            final Category left = activity.categories.get(activity.categoryListView.getLastSelectLeft());
            activity.localSource.pcatname = left.catname;
            // Clearing isCache marks a fresh choice, unlike the restored draft, which the dialog
            // listener marks with true.
            activity.localSource.isCache = false;
            activity.categoryTv.setText(String.format("%s %s", left.catname, category.catname));
            activity.showSourceFragment(activity.localSource, null);
        }
    }
}
