/*
 * Applies a star click to an OrderCommentFragment as a one-based score, so position 2 sets 3;
 * clicks do nothing while isLoading is false.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class StarClickListener implements View.OnClickListener {
    final OrderCommentFragment fragment;
    final int position;

    StarClickListener(OrderCommentFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isLoading) { return; }
        fragment.setScore(position + 1);
    }
}
