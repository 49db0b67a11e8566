/*
 * Applies a category chosen in the purchase list's dropdown. It sets catParamMode and closes the
 * popup. Only when the category id differs does it update the label, drop the filters, reset the
 * order and reload the list.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.view.expandlist.ExpandListView;

class PurchaseListCategorySelectListener implements ExpandListView.OnItemSelectListener<Category> {
  final PurchaseListActivity activity;

  PurchaseListCategorySelectListener(PurchaseListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelect(Category category) {
    this.activity.catParamMode = "category_type";
    this.activity.dismissPopup();
    // Picking the current category again only closes the popup.
    if (this.activity.catId != category.catid) {
      this.activity.catId = category.catid;
      this.activity.updateCategoryText(category.catname, category.catid);
      this.activity.filterParams = null;
      this.activity.resetOrder();
      this.activity.refreshList();
    }

  }
}
