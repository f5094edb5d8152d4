/*
 * Builds the three leave-list fragments up front, one per seeFlag, and shows them in a tabbed
 * ViewPager. Each fragment gets the school id, the class id and its page index. Loading is lazy:
 * load runs for the start page once the pager has laid out, and for any page when it is selected.
 * Each fragment's isRequestData flag keeps a page from loading twice. The header text button opens
 * the teacher's own leave request.
 */
package com.daltaria.orangeshare.ui.leave.askforleavelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;

import com.belvotia.core.data.DataRepository;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.leave.askforleave.AskForLeaveTeacherActivity;
import com.daltaria.orangeshare.ui.usuallymaterial.AskForLeaveFragment;

/**
 * Teacher's leave list: the waiting, approved and own leave requests of the school, or of the class named by
 * the "class_id" extra, one AskForLeaveFragment page each. A page loads when it is first shown. The header's
 * right text opens the teacher's own leave request.
 */
public class AskForLeaveListTeacherActivity extends AbstractActivity {
    /** seeFlag of each page: 0 waiting, 1 approved, 2 my own requests. */
    private static final int[] SEE_FLAGS = {0, 1, 2};
    /**
     * Tab titles, indexed like SEE_FLAGS. Both arrays must have the same length, because the
     * adapter's count comes from fragments.length.
     */
    private static final int[] TITLES = {R.string.leave_waiting, R.string.leave_approved, R.string.leave_mine};
    private final AskForLeaveFragment[] fragments = new AskForLeaveFragment[SEE_FLAGS.length];

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ask_for_leave_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ask_leave);
        txt_headRight.setText(R.string.teachers_ask_leave);
        txt_headRight.setVisibility(View.VISIBLE);
        txt_headRight.setOnClickListener(this);
        String classId = getIntent().getStringExtra("class_id");
        String schoolId = DataRepository.getInstance().getSchoolId();
        for (int i = 0; i < SEE_FLAGS.length; i++) {
            AskForLeaveFragment fragment = new AskForLeaveFragment();
            fragment.setSeeFlag(SEE_FLAGS[i]);
            fragment.setSchoolId(schoolId);
            // A missing extra is passed on as "" rather than null.
            fragment.setClassId(classId == null ? "" : classId);
            fragment.setItem(i);
            fragment.setaBoolean(false);
            fragments[i] = fragment;
        }
        ViewPager vp_leave = findView(R.id.vp_leave);
        TabLayout tab_leave = findView(R.id.tab_leave);
        // Keeps all three pages alive. With the default limit of one, page 2's view would be
        // destroyed while page 0 shows. Since isRequestData stays set, a recreated view would not
        // load again.
        vp_leave.setOffscreenPageLimit(SEE_FLAGS.length);
        vp_leave.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        tab_leave.setupWithViewPager(vp_leave);
        // onPageSelected fires only when the page changes, not for the page shown at start; the
        // posted call below covers that page.
        vp_leave.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                load(position);
            }
        });
        // Posted so it runs after the pager has laid out and created the first fragment's view.
        // Called directly here, getView() would still be null, and load would skip the first page.
        vp_leave.post(() -> load(vp_leave.getCurrentItem()));
    }

    /**
     * Loads a page at most once: the flag is set before initData, and a page with no view yet is
     * left for its next selection. For example, opening shows page 0 and the post loads it;
     * swiping to 1 loads 1; swiping back to 0 loads nothing.
     */
    private void load(int position) {
        AskForLeaveFragment fragment = fragments[position];
        if (!fragment.isRequestData && fragment.getView() != null) {
            fragment.isRequestData = true;
            fragment.initData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == txt_headRight) {
            startActivity(new Intent(this, AskForLeaveTeacherActivity.class));
        }
    }
}
