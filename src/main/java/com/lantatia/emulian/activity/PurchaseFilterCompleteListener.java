/*
 * Applies a finished market filter to the purchase list. It switches the category mode to filter,
 * resets the sort order, stores the filter params and category id and closes the popup. It then
 * updates the category label and list selection and refreshes.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.view.MarketFilterView;

import java.util.Map;

/**
 * 筛选完毕监听器，收到通知后刷新列表
 */
class PurchaseFilterCompleteListener implements MarketFilterView.OnCompleteListener {
    final PurchaseListActivity activity;

    PurchaseFilterCompleteListener(PurchaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(int catId, Map<String, String> params) {
        activity.catParamMode = "filter_type";
        activity.resetOrder();
        activity.filterParams = params;
        activity.dismissPopup();
        activity.catId = catId;
        // catId is looked up among the activity's categories, and the result's catname and catid
        // feed the label and list selection.
        Category category = Category.getCategory(catId, activity.categories);
        activity.updateCategoryText(category.catname, category.catid);
        if (activity.categoryListView != null) {
            activity.categoryListView.setSelectByFilter(category);
        }
        activity.refreshList();
    }
}
