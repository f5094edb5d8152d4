/*
 * Shows school-bus tracking for the selected class as two swipeable pages under a tab bar.
 * onCreate reads the class id and name from preferences, falling back to id "0" and the label 全园,
 * and sets the title. It builds two SchoolBusTrackFragment pages with that class id, numbered 0
 * and 1, and serves them through the inner adapter. The tab strip is wired to the pager, and after
 * that setIndicator is run as a posted task to make the tabs equal width with margins.
 */
package com.daltaria.orangeshare.ui.schoolbus.teacher;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.schoolbus.fragment.SchoolBusTrackFragment;
import com.belvotia.core.data.DataRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SchoolBusTrackInfoActivityT extends AbstractActivity {

    public static final int RESULT_OK = 1;
    public static final String CLASS_ID = "classId";
    public static final String CLASS_NAME = "className";
    private String mClassId;
    private String mClassName;
    private ViewPager mViewPager;
    private TabLayout mSchoolBusTab;
    /**
     * Filled once in onCreate in page order; the adapter reads count, pages and title positions
     * from this list.
     */
    private ArrayList<SchoolBusTrackFragment> mFragments = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_school_bus_track_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
        } else {
            DataRepository.getInstance().getLocalUser().getUserType();
            PrefsHelper prefs = PrefsHelper.getInstance();
            mClassId = prefs.getString("key_selected_class_id");
            mClassName = prefs.getString("key_selected_class_name");
            // A blank id becomes "0". Id "0" always gets the title 全园, even if a class name is
            // stored.
            mClassId = StringUtil.isBlank(mClassId) ? "0" : mClassId;
            if (TextUtils.equals("0", mClassId)) {
                mClassName = "全园";
            } else {
                mClassName = StringUtil.isBlank(mClassName) ? "全园" : mClassName;
            }
            txt_headTitle.setText(mClassName);
            mSchoolBusTab = findView(R.id.tab_school_bus_state);
            mViewPager = findView(R.id.vp_school_bus);
            // Posted so it runs after onCreate returns, by which time setupWithViewPager below has
            // filled the tab strip the method walks.
            mSchoolBusTab.post(new Runnable() {
                @Override
                public void run() {
                    setIndicator(mSchoolBusTab, 30, 30);
                }
            });
            // Both pages get the same class id and differ only in the first argument, 0 or 1,
            // which matches their tab position.
            SchoolBusTrackFragment goSchoolFragment = SchoolBusTrackFragment.getInstance(0, mClassId);
            SchoolBusTrackFragment goHomeFragment = SchoolBusTrackFragment.getInstance(1, mClassId);
            mFragments.add(goSchoolFragment);
            mFragments.add(goHomeFragment);
            mViewPager.setAdapter(new SchoolBusTrackAdapter(getSupportFragmentManager()));
            // The limit equals the page count (2), so neither page is dropped when the user swipes
            // away from it.
            mViewPager.setOffscreenPageLimit(mFragments.size());
            // With autoRefresh true, the tabs are rebuilt from getPageTitle when the adapter's
            // data changes.
            mSchoolBusTab.setupWithViewPager(mViewPager, true);
        }
    }

    /**
     * Reads TabLayout's private slidingTabIndicator field (the tab strip, support library 28) by reflection, so it depends on that internal
     * field name. Margins are in dp and converted with system metrics, e.g. 30 dp is 90 px at
     * density 3.0.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout tabStripLayout = null;
        try {
            tabStripLayout = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab has its padding cleared and gets width 0 with weight 1, so all tabs share the
        // strip equally, inset by the converted left and right margins.
        for (int i = 0; i < tabStripLayout.getChildCount(); i++) {
            View child = tabStripLayout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Serves mFragments by position, and titles from a string array indexed the same way.
     */
    class SchoolBusTrackAdapter extends FragmentPagerAdapter {

        public SchoolBusTrackAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The school_bus_status array needs at least as many entries as there are pages, or a
            // missing position throws ArrayIndexOutOfBoundsException.
            return ResourceUtils.getStringArray(R.array.school_bus_status)[position];
        }
    }
}
