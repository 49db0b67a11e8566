package com.lantatia.emulian.fragment;

import android.view.View;

/**
 * 点击监听事件
 */
class BOAnalysisActionListener implements View.OnClickListener {
        /**
         * Every click on any attached view reloads the whole fragment.
         */
        final BOAnalysisFragment fragment;

    BOAnalysisActionListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
        public void onClick(View v) {
        fragment.reloadAll(true);
    }
}
