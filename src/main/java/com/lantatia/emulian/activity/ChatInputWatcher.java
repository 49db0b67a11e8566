/*
 * Watches the chat input and toggles the send button after each edit.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the send button only while the input holds more than whitespace.
 */
class ChatInputWatcher implements TextWatcher {
    final ChatActivity activity;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so an input of "   " leaves the button disabled while " hi "
        // enables it.
        activity.sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
