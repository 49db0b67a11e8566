/*
 * Gson TypeToken subclass that captures the List<Comment> type for list deserialization and keeps
 * a reference to its load callback.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.Comment;

import java.util.List;

class CommentResponseHandler extends com.google.gson.reflect.TypeToken<List<Comment>> {
    final CommentListLoadCallback callback;

    CommentResponseHandler(CommentListLoadCallback callback) {
        this.callback = callback;
    }
}
