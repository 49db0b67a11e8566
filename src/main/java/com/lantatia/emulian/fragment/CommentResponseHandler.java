package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.Comment;

import java.util.List;

class CommentResponseHandler extends d.c.a.c.a_2<List<Comment>> {
    final CommentListLoadCallback callback;

    CommentResponseHandler(CommentListLoadCallback callback) {
        this.callback = callback;
    }
}
