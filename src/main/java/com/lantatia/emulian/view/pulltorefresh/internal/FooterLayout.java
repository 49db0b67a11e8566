/*
 * Inflates view_list_footer into itself and switches between three visible states or hidden
 * content. Each visible state goes through show, which makes the content visible, shows the
 * progress bar only while loading and sets the text, so any state can follow any other, including
 * after hideContent.
 */
package com.lantatia.emulian.view.pulltorefresh.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baas.tbk884.R;

/**
 * 列表底部的加载更多视图：加载中 / 没有更多了 / 加载失败，或者不显示内容
 */
public class FooterLayout extends FrameLayout {

    private View content;
    private ProgressBar progressBar;
    private TextView textView;

    public FooterLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_list_footer, this);
        content = findViewById(R.id.list_footer_content);
        progressBar = (ProgressBar) findViewById(R.id.list_footer_progress);
        textView = (TextView) findViewById(R.id.list_footer_tv);
    }

    public void setLoading() {
        show(true, R.string.list_footer_loading);
    }

    public void setNoMore() {
        show(false, R.string.list_footer_no_more);
    }

    public void setLoadError() {
        show(false, R.string.list_footer_error);
    }

    /**
     * 内容隐藏、高度为 0，视图本身仍留在列表里
     */
    public void hideContent() {
        content.setVisibility(View.GONE);
    }

    /**
     * textRes must be a string resource id; setText with an int looks that resource up.
     */
    private void show(boolean progress, int textRes) {
        content.setVisibility(View.VISIBLE);
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        textView.setText(textRes);
    }
}
