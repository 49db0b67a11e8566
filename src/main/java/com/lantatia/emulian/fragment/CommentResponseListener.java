/*
 * Handles the server reply to a comment submission on an OrderCommentFragment, hiding its loading
 * state first and toasting the constructor's message if the request fails.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class CommentResponseListener implements HttpRequests.Callback {
    final OrderCommentFragment fragment;
    final int position;
    final String message;

    CommentResponseListener(OrderCommentFragment fragment, int position, String message) {
        this.fragment = fragment;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onFail(String errorMsg) {
        fragment.hideLoading();
        fragment.toast(message);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        fragment.hideLoading();

        // Only an exact body of "true" counts as success; it then stores position as the buyer
        // star rating and locks editing.
        if (result.equals("true")) {
            fragment.toast("评价成功");

            fragment.order.buyer_star = position;
            fragment.setEditable(false);
        } else {
            fragment.toast("操作失败，请稍后重试");
        }
    }
}
