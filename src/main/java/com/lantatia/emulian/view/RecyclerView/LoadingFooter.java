/*
 * Stores one of four footer states and turns each into a display call on the FooterLayout base.
 * Loading, TheEnd and NetWorkError each pick their own view. Normal falls to the default branch
 * and calls hideContent. state must not be null, because switching on a null enum throws
 * NullPointerException.
 */
package com.lantatia.emulian.view.RecyclerView;

import android.content.Context;

import com.lantatia.emulian.view.pulltorefresh.internal.FooterLayout;

/**
 * 带状态的列表底部，由 RecyclerViewStateUtils 加入 HeaderAndFooterRecyclerViewAdapter 并切换状态
 */
public class LoadingFooter extends FooterLayout {

    public enum State {
        /** 不显示 */
        Normal,
        /** 没有更多了 */
        TheEnd,
        /** 加载中 */
        Loading,
        /** 加载失败，点击重试 */
        NetWorkError
    }

    private State state;

    public LoadingFooter(Context context) {
        super(context);
        // Starts in Normal, so getState never returns null after construction and hideContent is
        // applied from the start.
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setLoading();
                break;
            case TheEnd:
                setNoMore();
                break;
            case NetWorkError:
                setLoadError();
                break;
            default:
                hideContent();
                break;
        }
    }
}
