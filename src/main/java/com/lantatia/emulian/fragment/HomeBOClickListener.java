/*
 * Click handler that forwards every click to the fragment's handleActionClick method.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class HomeBOClickListener implements View.OnClickListener {

    HomeBOClickListener(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    final HomeBOFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.handleActionClick();
    }
}
