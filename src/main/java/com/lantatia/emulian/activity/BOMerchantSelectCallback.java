/*
 * Acts on a hot-word choice on the merchant list. It puts the word in the search box with the
 * cursor at the end, stores it as the keyword and starts a merchant search with both flags true.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.adapter.SingleChoiceAdapter;

class BOMerchantSelectCallback implements SingleChoiceAdapter.OnSelectedListener<String> {
  final BOMerchantListActivity activity;

  BOMerchantSelectCallback(BOMerchantListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelected(String selected) {
    this.activity.isRequesting = true;
    this.activity.searchEdit.setText(selected);
    this.activity.searchEdit.setSelection(selected.length());
    this.activity.keyword = selected;
    this.activity.searchMerchants(true, true);
  }
}
