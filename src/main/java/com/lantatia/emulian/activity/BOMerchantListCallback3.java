/*
 * Merchant-list data callback that acts only in onData. When the delivered tag equals the tag
 * given at construction, it parses a list of strings and passes it to showHotWords. onFail and
 * onSuccess do nothing.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class BOMerchantListCallback3 implements HttpRequests.DataCallback {
  final BOMerchantListActivity activity;
  final String expectedTag;

  BOMerchantListCallback3(BOMerchantListActivity activity, String expectedTag) {
    this.activity = activity;
    this.expectedTag = expectedTag;
  }

  @Override
  public void onData(String response, String tag) throws JSONException {
    // Data delivered under any other tag is dropped here.
    if (tag.equals(this.expectedTag)) {
      List hotWords = (List) GsonHolder.getGson().fromJson(response, (new StringListType(this)).getType());
      this.activity.showHotWords(hotWords);
    }

  }

  @Override
  public void onFail(String message) {
  }

  @Override
  public void onSuccess(String response) throws JSONException {
  }
}
