/*
 * An EditText that shares vertical drags with a scrolling parent. While its own text can scroll,
 * it asks the parent not to intercept touches. Once its scroll hits the top or bottom, or a drag
 * passes the threshold with no scroll since the touch began, it lets the parent take over.
 * dispatchTouchEvent resets the shared flags on each ACTION_DOWN, onScrollChanged sets them, and
 * onTouchEvent reads them.
 */
package cn.alviro.xui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEditText extends EditText {

	/**
	 * Largest scroll offset: text layout height plus total padding, minus view height. For
	 * example, 500 + 20 - 300 gives 220. It is recomputed on every measure.
	 */
	private int maxScrollY;
	/**
	 * Pixel distance of raw Y movement that counts as a deliberate drag.
	 */
	private final int scrollThreshold = 20;
	private boolean atEdge = false;
	private boolean scrolled = false;
	private float startY = 0;

	public ScrollEditText(Context context) {
		this(context, null);
	}

	public ScrollEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			atEdge = false;
			scrolled = false;
			// Zero marks startY as unset, so the first MOVE of the new gesture records it.
			startY = 0;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int viewHeight = this.getHeight();
		int internalHeight = this.getLayout().getHeight()
				+ this.getTotalPaddingTop() + this.getTotalPaddingBottom();
		maxScrollY = internalHeight - viewHeight;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		scrolled = true;
		// Exact match only: an offset of 0 or maxScrollY counts as an edge. Once atEdge is set,
		// onTouchEvent stops reclaiming the gesture until the next DOWN.
		if (t == maxScrollY || t == 0) {
			getParent().requestDisallowInterceptTouchEvent(false);
			atEdge = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		if (!atEdge) {
			// Runs on every event before the edge is reached, so the parent keeps getting blocked
			// while the text scrolls.
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (startY == 0) {
				startY = event.getRawY();
			}
			// With startY 400 and raw Y 425, the distance 25 exceeds 20. If the text did not
			// scroll, the parent may take the drag.
			if (Math.abs(startY - event.getRawY()) > scrollThreshold) {
				if (!scrolled) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		default:
			break;
		}
		return result;
	}
}
