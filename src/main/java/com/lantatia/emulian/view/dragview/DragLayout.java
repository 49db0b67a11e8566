/*
 * A horizontal swipe-to-reveal row: the first child is the content, the second is a menu laid out
 * to its right, and a ViewDragHelper moves both together. Touch events go through
 * onInterceptTouchEvent and onTouchEvent into the helper. The DragHelperCallback clamps each drag,
 * mirrors every offset onto the other child and, on release, picks open or closed from speed and
 * position. computeScroll then advances the settle animation frame by frame, while open() and
 * close() start the same slide from code.
 */
package com.lantatia.emulian.view.dragview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
  * 可拖拽的视图
 */

public class DragLayout extends LinearLayout {
    private int dragDistance; //拖拽距离（右侧菜单的宽）
    private boolean settleToOpen; //本次拖拽结束，是否打开右侧菜单
    /**
     * Speed in pixels per second; a faster release decides open or closed by its direction alone.
     */
    private final double AUTO_OPEN_SPEED_LIMIT = 800.0; //滑动速度限制
    private ViewDragHelper viewDragHelper;
    private View contentView, actionView; //前内容，后菜单
    /**
     * Always holds the content view's left edge, whichever child is being dragged.
     */
    private int draggedX; //拖拽时，被拖动视图的左边
	/**
	 * Starts false, so no drag is captured until setDragEnable(true) is called.
	 */
	private boolean dragEnable; //是否开启拖拽功能
    private OnDragViewOpenListener openListener;
    private float mLastMotionX,mLastMotionY;

	public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewDragHelper = ViewDragHelper.create(this, new DragHelperCallback());
    }

    /**
     * 关闭菜单。
     */
    public void close() {
        // Only acts while settleToOpen is true, and clears it before the slide starts.
        if (isOpen()) {
            settleToOpen = false;
            if (viewDragHelper.smoothSlideViewTo(contentView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances any slide begun by smoothSlideViewTo or by a release; without this loop the
        // animation would not progress past its first frame.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

    /**
     * 获取菜单是否打开的状态。
     *
     * @return 是否打开
     */
    public boolean isOpen() {
        return settleToOpen;
    }
    
	/**
	 * Children are taken by index, so the layout must declare the content first and the menu
	 * second.
	 */
	@SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        contentView = getChildAt(0);
        actionView = getChildAt(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastMotionY = ev.getY();
			mLastMotionX = ev.getX();
			// The listener is told on every ACTION_DOWN that passes through here, before the
			// helper decides whether to intercept.
			if (openListener != null) {
				openListener.onOpen(this);
			}
		}
        return viewDragHelper.shouldInterceptTouchEvent(ev) ||super.onInterceptTouchEvent(ev);
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// The menu width is read after each measure so that clamping and release use its current
    	// size.
    	dragDistance = actionView.getMeasuredWidth();
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
		Log.e("TAGevent",""+event.getAction());
    	switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = event.getY();
				mLastMotionX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx, dy;
				dy = event.getY();
				dx = event.getX();
				// Compares horizontal and vertical travel since the down event; for example, dx 30
				// and dy 10 give 20, so the parent is stopped from intercepting and the horizontal
				// drag stays here, while a mostly vertical move closes the menu.
				float diff = Math.abs(dx - mLastMotionX) - Math.abs(dy - mLastMotionY);
				if (diff > 0) {
					requestDisallowInterceptTouchEvent(true);
				}else {
					close();  // 纵向滑动时关掉菜单
				}
				break;
		}
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 打开菜单。
     */
    public void open() {
        // Only starts the slide; settleToOpen is set only by a release or by close(), not here.
        if (!isOpen() && viewDragHelper.smoothSlideViewTo(contentView, -dragDistance , 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    
    /**
     * 设置是否可以拖拽
     * @param enable
     */
    public void setDragEnable(boolean enable){
    	dragEnable = enable;
    }
    /**
	 * 设置按下时的回调监听
	 * @param listener
	 */
    public void setOpenListener(OnDragViewOpenListener listener) {
		openListener = listener;
	}

    /**
     * 拖拽辅助类
     */
    private class DragHelperCallback extends ViewDragHelper.Callback {
    	/**确定在水平方向上滑动最后控件的位置。 */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content's left is kept in [-paddingLeft - dragDistance, 0]; with no padding and
            // a 200 px menu, left -250 becomes -200 and left 30 becomes 0.
            if (child == contentView){
            	//如果是滑动内容视图，则保持内容视图的左边在 -右侧菜单的宽、0之间
                return Math.min(Math.max(-getPaddingLeft() - dragDistance, left), 0);
            }else {
            	//假设右侧菜单滑动，则保持其左边，在内容视图的宽-右侧菜单的宽，和内容视图的宽+padding之间
                final int leftBound = getPaddingLeft() + contentView.getMeasuredWidth() - dragDistance;
                final int rightBound = getPaddingLeft() + contentView.getMeasuredWidth() + getPaddingRight();
                return Math.min(Math.max(left, leftBound), rightBound);
            }
        }
        
        /**按下手指时的检测触摸事件以确定是否应捕获视图。 */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
        	//返回真表示应捕获该视图，返回false则忽略触摸事件。
            return (child == contentView || child == actionView) && pointerId == 0 && dragEnable;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets ViewDragHelper capture horizontal drags that begin over
            // clickable children.
            return dragDistance;
        }

        /**拖动一个视图时，同步移动另一个视图。 */
		@Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            draggedX = left;
            if (changedView == contentView) {
                // The other child is moved by the same dx so that the two children travel as one
                // strip.
                actionView.offsetLeftAndRight(dx);
            } else {
                contentView.offsetLeftAndRight(dx);
                draggedX = contentView.getLeft();
            }
            invalidate();
        }

        /**手指释放时，确定打开右侧菜单。 */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            settleToOpen = false;
            // With dragDistance 200, a slow release at draggedX -120 passes the -100 midpoint and
            // opens, while a release at -80 closes; a fling faster than 800 px/s overrides the
            // position.
            if (xvel > AUTO_OPEN_SPEED_LIMIT) { //释放时，有正向的速度 关
                settleToOpen = false;
            } else if (xvel < -AUTO_OPEN_SPEED_LIMIT) { //释放时，有反向的速度，开
                settleToOpen = true;
            } else if (draggedX <= -dragDistance / 2) { //释放时，内容的左边超过了中线 开
                settleToOpen = true;
            } else if (draggedX > -dragDistance / 2) {   //释放时 没有超过中线 关
                settleToOpen = false;
            }
            int settleDestX = settleToOpen ? -dragDistance : 0;
            viewDragHelper.smoothSlideViewTo(contentView, settleDestX, 0);
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }
    }
}
