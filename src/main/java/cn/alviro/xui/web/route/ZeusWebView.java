/*
 * Web view that reports each scroll change to an optional listener as the horizontal and vertical
 * distance moved.
 */
package cn.alviro.xui.web.route;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.alviro.xui.web.listener.ScrollListener;

public class ZeusWebView extends WebView {

    private ScrollListener scrollListener;

    public ZeusWebView(Context context) {
        super(context);
    }

    public ZeusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZeusWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Deltas are new minus old: scrolling from y 100 to y 160 reports (0, 60), and scrolling
        // back up gives negative values.
        if (scrollListener != null)
            scrollListener.onScroll(l - oldl, t - oldt);
    }


    /**
     * Only one listener is kept; passing null stops the reports.
     */
    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }
}
