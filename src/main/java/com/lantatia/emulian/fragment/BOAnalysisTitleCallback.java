/*
 * Handles the reply that fills the analysis toolbar's publish-count title. On success the reply
 * text is formatted into a string resource and the loading view is hidden. On failure the message
 * is shown and the loading view switches to its network-error state.
 */
package com.lantatia.emulian.fragment;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.StringUtils;

import org.json.JSONException;

class BOAnalysisTitleCallback implements HttpRequests.Callback {
    final BOAnalysisFragment fragment;

    BOAnalysisTitleCallback(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // An empty reply is shown as 0 rather than leaving a blank in the title.
        fragment.toolbarPublishView.setText(String.format(fragment.getString(R.string.bo_my_publish_list_title),
                StringUtils.isEmpty(content) ? "0" : content));
        fragment.loadingView.hide();
    }

    @Override
    public void onFail(String message) {
        fragment.showMessage(message);
        fragment.loadingView.netErr();
    }
}
