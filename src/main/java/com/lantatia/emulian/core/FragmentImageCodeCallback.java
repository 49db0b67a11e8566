/*
 * Handles the answer to the image-code request made by BaseFragment.loadImageCode. A success loads
 * the returned address into the fragment's imageCodeView, and a failure shows the message as a
 * toast.
 */
package com.lantatia.emulian.core;

import android.content.Context;

import com.bumptech.glide.Glide;

import org.json.JSONException;

/**
 * Shows the picture code whose address the server returns in the fragment's imageCodeView.
 */
class FragmentImageCodeCallback implements HttpRequests.Callback {
    final BaseFragment fragment;
    final Context context;

    FragmentImageCodeCallback(BaseFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(String url) throws JSONException {
        // imageCodeView is read when the answer arrives, not when the request was made.
        Glide.with(context).load(url).into(fragment.imageCodeView);
    }

    @Override
    public void onFail(String msg) {
        fragment.showToast(msg);
    }
}
