/*
 * Handles the reply to the cancel-audit request sent by BaseAuthFragment.cancelAuthRequest. It
 * always hides the loading indicator. It then finishes the host activity with a success toast when
 * the body equals "true" in any letter case, and otherwise shows a failure toast.
 */
package com.lantatia.emulian.fragment.auth;

import android.text.TextUtils;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * 取消审核
 */
class CancelAuthCallback implements HttpRequests.Callback {
    final BaseAuthFragment fragment;

    CancelAuthCallback(BaseAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String err) {
        fragment.hideLoading();
        // The error text from the request layer is shown as it is.
        fragment.showToast(err);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        fragment.hideLoading();
        // An empty body or any other text, such as "false", counts as failure.
        if (!TextUtils.isEmpty(json) && json.equalsIgnoreCase("true")) {
            fragment.getActivity().finish();
            fragment.showToast(fragment.getString(R.string.auth_cancel_suc), 1);
        } else {
            fragment.showToast("操作失败，请稍后重试");
        }
    }
}
