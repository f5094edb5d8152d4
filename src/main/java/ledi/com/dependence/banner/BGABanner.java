/*
 * Shows one image page per model in a full-size ViewPager. setData builds every page up front, has
 * the adapter fill each one and wires each page's tap to the delegate. The adapter must be set
 * before setData, since pages are filled only there; the delegate is read at tap time, so it may
 * be set later.
 */
package ledi.com.dependence.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one image page per model. The adapter fills each page's ImageView from its model and
 * the delegate hears the taps.
 */
public class BGABanner extends RelativeLayout {

    private final ViewPager viewPager;
    private final List<ImageView> pages = new ArrayList<>();
    /**
     * The list from the last setData; tap handlers read this field when they fire, not the list
     * they were built with.
     */
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * One page per model, filled by the adapter.
     */
    public void setData(List<?> models) {
        this.models = models;
        // Old pages are dropped and a new PagerAdapter is set below, so each setData starts over.
        pages.clear();
        for (int i = 0; i < models.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A final copy of the index, so each page reports its own position; for example, the
            // third page reports 2.
            final int position = i;
            page.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(this, v, this.models.get(position), position);
                }
            });
            if (adapter != null) {
                // Without an adapter the page stays an empty ImageView.
                adapter.fillBannerItem(this, page, models.get(i), i);
            }
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own keys, because instantiateItem returns the page view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The ImageView stays in the pages list, so it is added back when the pager
                // returns to that position; pages are never re-created here.
                container.removeView((View) object);
            }
        });
    }

    public interface Adapter<V extends View, M> {

        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {

        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
