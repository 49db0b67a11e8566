/*
 * Runs adapter updates for PurchaseRecommendFragment, keyed by the message's what value. Message 0
 * rebuilds the adapter from recommendList, extraList and adapterArg once the page has loaded.
 * Message 1 only updates the extra data. RecommendExtraCallback posts both kinds.
 */
package com.lantatia.emulian.fragment.purchase;

import android.os.Handler;
import android.os.Message;

import com.lantatia.emulian.adapter.PurchaseListAdapter;

class RecommendHandler extends Handler {
    final PurchaseRecommendFragment fragment;

    RecommendHandler(PurchaseRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // Nothing happens until pageLoaded is set, and the message is not retried.
                if (fragment.pageLoaded) {
                    if (fragment.extraLoaded) {
                        ((PurchaseListAdapter) fragment.adapter).setData(fragment.recommendList, fragment.extraList, fragment.adapterArg);
                    } else {
                        // Without extra data, the empty view is shown and the adapter skipped only
                        // when both lists are null or empty. A null recommendList with 3 items in
                        // dataList still shows the list.
                        if (fragment.recommendList == null || fragment.recommendList.size() == 0) {
                            if (fragment.dataList == null || fragment.dataList.size() == 0) {
                                fragment.showEmptyView();
                                break;
                            }
                        }
                        // 显示列表页
                        if (fragment.loadStateListener != null) fragment.loadStateListener.onLoadStateChanged(0);
                        ((PurchaseListAdapter) fragment.adapter).setData(fragment.recommendList, fragment.extraList, fragment.adapterArg);
                    }
                }
            }
            break;

            // Message 1 casts the adapter to PurchaseListAdapter and leaves the main data
            // untouched.
            case 1: {
                ((PurchaseListAdapter) fragment.adapter).setExtraData(fragment.extraList, fragment.adapterArg);
            }
            break;
        }
    }
}
