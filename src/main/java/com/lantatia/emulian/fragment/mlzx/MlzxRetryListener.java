/*
 * Retry button click handler that reruns MlzxFragment.requestList, which shows the loading state
 * and sends the product list request again.
 */
package com.lantatia.emulian.fragment.mlzx;

import android.view.View;

class MlzxRetryListener implements View.OnClickListener {
    final MlzxFragment fragment;

    MlzxRetryListener(MlzxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestList();
    }
}
