/*
 * Handles the product list reply for MlzxFragment by writing straight into its package-visible
 * fields. On failure it shows the error text and puts the loading view into its error state. On
 * success it parses the JSON into infoList and shows the same error state if the list is empty.
 * Otherwise it hides the loading view, reverses the list and installs a new pager adapter over it.
 */
package com.lantatia.emulian.fragment.mlzx;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

class MlzxDataCallback implements HttpRequests.Callback {
    final MlzxFragment fragment;

    MlzxDataCallback(MlzxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String err) {
        fragment.showToast(err);
        fragment.loadingView.netErr();
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        fragment.infoList = GsonHolder.getGson().fromJson(response, new MlzxInfoListToken(this).getType());
        if(ListUtils.isEmpty(fragment.infoList)) {
            fragment.loadingView.netErr();
            return;
        } else {
            fragment.loadingView.hide();
        }
        // The list is reversed before the adapter is built, so page 0 shows the last item of the
        // reply.
        Collections.reverse(fragment.infoList);
        MlzxFragment.MlzxPagerAdapter adapter = fragment.new MlzxPagerAdapter(fragment.getFragmentManager());
        fragment.viewPager.setAdapter(adapter);
    }
}
