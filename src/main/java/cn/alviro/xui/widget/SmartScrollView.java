/*
 * A ScrollView that reports when its content reaches the top or bottom to an optional
 * ScrollEdgeListener, and claims vertical drags from its children. On API 9 and later,
 * onOverScrolled sets the atTop and atBottom flags from the clamp result. On older versions,
 * onScrollChanged computes them from scroll offset and child height. Both paths then call
 * notifyScrollEdge.
 */
package cn.alviro.xui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class SmartScrollView extends ScrollView {

	private ScrollEdgeListener scrollListener;
	/**
	 * Edge flags read by notifyScrollEdge; at most one is true after each update.
	 */
	private boolean atTop = true;
	private boolean atBottom = false;
	private int downX;
	private int downY;
	/**
	 * Platform minimum drag distance in pixels, scaled for the screen density.
	 */
	private int touchSlop;

	public SmartScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public interface ScrollEdgeListener {
		public void onScrolledToTop();

		public void onScrolledToBottom();
	}

	/**
	 * Top takes precedence. Nothing is called when neither flag is set or no listener is
	 * registered.
	 */
	private void notifyScrollEdge() {
		if (atTop) {
			if (scrollListener != null) {
				scrollListener.onScrolledToTop();
			}
		} else if (atBottom) {
			if (scrollListener != null) {
				scrollListener.onScrolledToBottom();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getRawX();
			downY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) ev.getRawY();
			// Only vertical travel is compared. With a slop of 16, a DOWN at Y 300 and a MOVE at Y
			// 320 give 20 > 16, so the view intercepts and the child receives a cancel.
			if (Math.abs(moveY - downY) > touchSlop) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// A clamped scroll at offset 0 means the content is pinned at the top. A clamped scroll at
		// any other offset means it is pinned at the bottom.
		if (scrollY == 0) {
			atTop = clampedY;
			atBottom = false;
		} else {
			atTop = false;
			atBottom = clampedY;
		}
		notifyScrollEdge();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// onOverScrolled is only called from API level 9, so older versions derive the edges here
		// instead.
		if (Build.VERSION.SDK_INT < 9) {
			int contentHeight = this.getHeight() - this.getPaddingTop()
					- this.getPaddingBottom();
			if (this.getScrollY() == 0) {
				atTop = true;
				atBottom = false;
			} else if (this.getScrollY() + contentHeight == this.getChildAt(0)
					.getHeight()) {
				atBottom = true;
				atTop = false;
			} else {
				atTop = false;
				atBottom = false;
			}
			notifyScrollEdge();
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops notifications.
	 */
	public void setScanScrollChangedListener(ScrollEdgeListener l) {
		scrollListener = l;
	}

}
