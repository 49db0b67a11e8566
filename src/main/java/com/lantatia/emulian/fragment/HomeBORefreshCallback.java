/*
 * Callback for a refresh request: on success it reloads the fragment's data with loadData(false)
 * and ignores the response body; on failure it hides the loading state and shows the error
 * message.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class HomeBORefreshCallback implements HttpRequests.Callback {

    HomeBORefreshCallback(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    final HomeBOFragment fragment;

    @Override
    public void onFail(String msg) {
        fragment.dismissLoading();
        fragment.showToast(msg);
    }

    @Override
    public void onSuccess(String res) throws JSONException {
        fragment.loadData(false);
    }
}
