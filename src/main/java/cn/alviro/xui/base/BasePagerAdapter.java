/*
 * Pager adapter that creates each page from a fragment class instead of holding fragment
 * instances. getCount follows the class array. getItem instantiates the class at a position by
 * name with no arguments. getPageTitle reads the title at the same index, so titles, when given,
 * needs an entry for every class.
 */
package cn.alviro.xui.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class BasePagerAdapter extends FragmentPagerAdapter {
    private Class<Fragment>[] fragmentClasses;//Fragment的class类
    private String[] titles;//标题
    private Context context;

    protected BasePagerAdapter(FragmentManager fm, Context context, Class<Fragment>[] fragmentClasses, String[] titles) {
        super(fm);
        this.context = context;
        this.fragmentClasses = fragmentClasses;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragmentClasses == null ? 0 : fragmentClasses.length;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(context, fragmentClasses[position].getName(), null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles array, every page has an empty title.
        return titles != null ? titles[position] : "";
    }

}
