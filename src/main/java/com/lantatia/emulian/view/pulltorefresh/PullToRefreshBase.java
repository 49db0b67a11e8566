/*
 * Stacks a header above a wrapped content view, hides the header with a negative top padding, and
 * reveals it by scrolling the whole layout to a negative y. onInterceptTouchEvent takes over a
 * downward drag once the content reports that it is at the top, and onTouchEvent turns the drag
 * into a scroll offset. A release past the header height calls startRefreshing, whose state lasts
 * until onRefreshComplete resets the scroll. Both touch methods share the refreshing, beingDragged
 * and initialY fields.
 */
package com.lantatia.emulian.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;

/**
 * 下拉刷新控件的基础类。头部放在内容之上、藏在控件上沿之外；内容到顶后继续下拉，整个控件随手指下移露出头部，
 * 拉过头部高度后松手即开始刷新并回调 OnRefreshListener，调用 onRefreshComplete() 后收起。
 * 子类提供被刷新的内容视图 T，以及它是否已到顶、到底。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 手指移动的距离是头部移动距离的几倍
     */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        /** 可以下拉刷新 */
        PULL_FROM_START,
        /** 不能下拉，只作内容的容器 */
        DISABLED
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 下拉时控件自身的滚动位置变化，t 为负数，-t 即下拉的距离
     */
    public interface OnPullScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private T refreshableView;
    /**
     * 包着内容视图的容器，子类可在内容上面再叠加视图
     */
    protected FrameLayout refreshableViewWrapper;
    private View headerProgress;
    private TextView headerText;
    /**
     * Pixel height of the header, which is also the pull at which a release starts a refresh.
     */
    private int headerHeight;
    /**
     * Minimum downward move, in pixels, before a gesture counts as a pull.
     */
    private int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean keepHeaderLayout;
    /**
     * Set once a pull has started; the intercept and touch methods both read it, so an intercepted
     * drag carries on in onTouchEvent.
     */
    private boolean beingDragged;
    /**
     * Y of the gesture's down event, used as the origin of the pull distance.
     */
    private float initialY;

    private OnRefreshListener<T> onRefreshListener;
    private OnPullScrollChangeListener onPullScrollChangeListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.ptr_header_height);

        View header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        headerProgress = header.findViewById(R.id.ptr_header_progress);
        headerText = (TextView) header.findViewById(R.id.ptr_header_tv);
        // super.addView is needed because this class's addView sends children into the content
        // view, which does not exist yet at this point.
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        // Runs inside the base constructor, before any subclass field initializers, so the factory
        // cannot rely on subclass fields.
        refreshableView = createRefreshableView(context);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // 头部高度的负上边距把头部藏到控件上沿之外
        setPadding(0, -headerHeight, 0, 0);
    }

    /**
     * 创建被刷新的内容视图，在构造时调用
     */
    protected abstract T createRefreshableView(Context context);

    /**
     * 内容已到顶，可以开始下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 内容已到底
     */
    public abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnPullScrollChangeListener(OnPullScrollChangeListener listener) {
        this.onPullScrollChangeListener = listener;
    }

    /**
     * 刷新时是否还能滚动内容
     */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    /**
     * 刷新时头部是否停在露出的位置，直到 onRefreshComplete()
     */
    public void setKeepHeaderLayout(boolean keep) {
        this.keepHeaderLayout = keep;
    }

    /**
     * 结束刷新，收起头部
     */
    public void onRefreshComplete() {
        // Does nothing when no refresh is running.
        if (!refreshing) return;
        refreshing = false;
        headerProgress.setVisibility(View.GONE);
        headerText.setText(R.string.ptr_pull_to_refresh);
        // Scroll 0 puts the header back behind the top edge.
        scrollTo(0, 0);
    }

    /**
     * 布局里写在控件内的子视图放进内容视图
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In DISABLED mode all touches go to the children, and the layout never scrolls.
        if (mode == Mode.DISABLED) return false;
        // While refreshing with scrolling disabled, every touch is taken away from the children,
        // so the content cannot move.
        if (refreshing && !scrollingWhileRefreshingEnabled) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop while the content is at its top starts a
                // pull; upward moves are left to the children.
                if (!refreshing && ev.getY() - initialY > touchSlop && isReadyForPullStart()) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent, which keeps the initialY
        // recorded on the down event here.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED) return false;
        if (refreshing && !scrollingWhileRefreshingEnabled) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子视图接下按下事件时从这里开始
                if (refreshing || !isReadyForPullStart()) return false;
                initialY = ev.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && !refreshing && ev.getY() - initialY > touchSlop && isReadyForPullStart()) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    // Half the finger distance, never negative: a 200px drag gives a 100px pull,
                    // and moving back above the start point gives 0.
                    int pull = Math.max(0, Math.round((ev.getY() - initialY) / FRICTION));
                    // A negative scroll moves the content down and reveals the header.
                    scrollTo(0, -pull);
                    headerText.setText(pull >= headerHeight ? R.string.ptr_release_to_refresh : R.string.ptr_pull_to_refresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A cancel never refreshes. With an 80px header, for example, the finger must
                    // travel 160px before a release refreshes.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && -getScrollY() >= headerHeight) {
                        startRefreshing();
                    } else {
                        headerText.setText(R.string.ptr_pull_to_refresh);
                        scrollTo(0, 0);
                    }
                    return true;
                }
                // Up and cancel events from a gesture that never became a drag fall through and
                // are not consumed.
                break;
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // During a pull t is the negative scroll, for example -100 for a 100px pull.
        if (onPullScrollChangeListener != null) onPullScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
    }

    private void startRefreshing() {
        refreshing = true;
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.ptr_refreshing);
        // With keepHeaderLayout the header stays fully shown; otherwise it collapses at once,
        // while refreshing stays true until onRefreshComplete.
        scrollTo(0, keepHeaderLayout ? -headerHeight : 0);
        // The listener is called after the state is set, so it may call onRefreshComplete right
        // away.
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }
}
