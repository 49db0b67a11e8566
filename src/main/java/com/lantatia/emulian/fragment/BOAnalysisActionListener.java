package com.lantatia.emulian.fragment;

import android.view.View;

/**
 * 点击监听事件
 */
class BOAnalysisActionListener implements View.OnClickListener {
        /**
         * Every click on any attached view calls loadData on the fragment.
         */
        final BOAnalysisFragment fragment;

    BOAnalysisActionListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
        public void onClick(View v) {
        fragment.loadData();
    }
}
