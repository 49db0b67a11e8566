/*
 * Applies a category picked in the popup to cachedDetail, creating it if absent. Only a catid
 * different from the current one updates the names and the label and rebuilds the detail fragment,
 * and the popup is dismissed in every case.
 */
package com.lantatia.emulian.activity.publish;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.view.expandlist.ExpandListView;

class PublishAndUpdateCategorySelectListener implements ExpandListView.OnItemSelectListener<Category>
{
    final PublishAndUpdatePurchaseActivity activity;

    PublishAndUpdateCategorySelectListener(PublishAndUpdatePurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(Category category)
    {
        if (activity.cachedDetail == null)
        {
            activity.cachedDetail = new PurchaseDetailInfo();
        }

        if (activity.cachedDetail.catId != category.catid)
        {
            activity.cachedDetail.catId = category.catid;
            activity.cachedDetail.pcatId = category.parentid;
            activity.cachedDetail.catName = category.catname;

            // The parent name is read from categories at the popup's last left-column index, so
            // categories must be in the same order the popup displayed.
            final Category left = activity.categories.get(activity.categoryPopup.getLastSelectLeft());
            activity.cachedDetail.pcatName = left.catname;
            activity.selectCategoryView.setText(String.format("%s %s", left.catname, category.catname));
            activity.showDetailFragment(activity.cachedDetail);
        }
        activity.categoryPopup.dismiss();
    }
}
