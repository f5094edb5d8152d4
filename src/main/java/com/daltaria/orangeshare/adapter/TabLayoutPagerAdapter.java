/*
 * Feeds a fixed list of fragments to a ViewPager, with optional tab titles. getCount treats a null
 * fragment list as empty. getPageTitle defers to the base class when there are no titles.
 * Otherwise it wraps the position with modulo, so 2 titles for 3 pages gives page 2 the first
 * title again.
 */
package com.daltaria.orangeshare.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabLayoutPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list_fragment;
    private List<String> list_Title;

    public TabLayoutPagerAdapter(FragmentManager fm, List<Fragment> list_fragment) {
        super(fm);
        this.list_fragment = list_fragment;
    }

    public TabLayoutPagerAdapter(FragmentManager fm, List<Fragment> list_fragment, List<String> list_Title) {
        super(fm);
        this.list_fragment = list_fragment;
        this.list_Title = list_Title;
    }

    @Override
    public int getCount() {
        return list_fragment != null ? list_fragment.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (list_Title == null) return super.getPageTitle(position);
        // An empty, non-null title list makes the modulo divide by zero and throw
        // ArithmeticException.
        return list_Title.get(position % list_Title.size());
    }
}
