/*
 * A PagerAdapter over a list of ready-made page views. instantiateItem adds the page view to the
 * ViewPager and returns that same view as the page key, so isViewFromObject matches by identity,
 * and destroyItem removes it again. Titles come from the titles list when it covers the position,
 * and otherwise from PagerAdapter's default.
 */
package cn.alviro.xui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    protected List<View> views;
    protected List<String> titles;


    public ViewPagerAdapter(List<View> views) {
        this.views = views;

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence result = super.getPageTitle(position);
        // With three titles, position 3 fails the size check and keeps the base result, which is
        // null.
        if (titles != null && titles.size() > position) {
            result = titles.get(position);
        }
        return result;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

}
