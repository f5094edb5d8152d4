/*
 * Stand-in for MagicIndicator's common navigator (not the real library): a scrolling row of the
 * adapter's titles over its indicator. The selected title is marked, the indicator moved under it
 * and the row scrolled to show it; c() rebuilds the row from the adapter.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's navigator, which follows the pager's scroll offsets so the indicator slides
 * and the titles' colours blend during a swipe, this one reacts only to a settled selection: the
 * indicator jumps under the new title, and the row scrolls so that title's left edge is at the
 * start.
 */
public class CommonNavigator extends FrameLayout {

    private final LinearLayout titles;
    private final FrameLayout strip;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setFillViewport(true);
        strip = new FrameLayout(context);
        titles = new LinearLayout(context);
        strip.addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scroller.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The titles' edges are known only once they are laid out.
        titles.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> onPageSelected(selected));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        c();
    }

    /** Rebuilds the titles and the indicator from the adapter. */
    public void c() {
        titles.removeAllViews();
        if (indicator != null) {
            strip.removeView((View) indicator);
            indicator = null;
        }
        if (adapter == null) {
            return;
        }
        for (int index = 0; index < adapter.getCount(); index++) {
            View title = (View) adapter.getTitleView(getContext(), index);
            titles.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            strip.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(Math.min(selected, Math.max(0, titles.getChildCount() - 1)));
    }

    public void onPageSelected(int position) {
        selected = position;
        int count = titles.getChildCount();
        for (int index = 0; index < count; index++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(index);
            if (index == position) {
                title.onSelected(index, count);
            } else {
                title.onDeselected(index, count);
            }
        }
        if (position < count) {
            View title = titles.getChildAt(position);
            if (indicator != null) {
                indicator.onPageSelected(position, title.getLeft(), title.getRight());
            }
            ((HorizontalScrollView) getChildAt(0)).smoothScrollTo(title.getLeft(), 0);
        }
    }
}
