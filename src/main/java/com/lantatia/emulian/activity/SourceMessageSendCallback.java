/*
 * Second stage of leaving a message. It receives the sensitive-word check result and either passes
 * the original text and dialog to sendMessage or shows the sensitive-word tip.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import java.util.List;

import org.json.JSONException;

class SourceMessageSendCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final SourceMessageDialogListener listener;
    final String message;
    final Dialog dialog;

    SourceMessageSendCallback(SourceMessageDialogListener listener, String s, Dialog dialog) {
        this.listener = listener;
        message = s;
        this.dialog = dialog;
    }

    /**
     * A failed check is treated like a hit: the tip is shown and nothing is sent.
     */
    @Override
    public void onFail(String failMsg) {
        listener.activity.stopWaiting();
        listener.activity.toast(failMsg);
        listener.activity.showSensitiveWordTip();
    }

    @Override
    public void onSuccess(final String response) throws JSONException {
        // An empty result list means the message passed the check and can be sent
        if (com.lantatia.emulian.utils.ListUtils.isEmpty((List) com.lantatia.emulian.utils.GsonHolder.getGson().fromJson(response, new IntegerListListToken(this).getType()))) {
            listener.activity.sendMessage(message, dialog);
        } else {
            listener.activity.showSensitiveWordTip();
        }
        // Stops the indicator that SourceMessageDialogListener started, on both paths, after
        // sendMessage has returned.
        listener.activity.stopWaiting();
    }
}
