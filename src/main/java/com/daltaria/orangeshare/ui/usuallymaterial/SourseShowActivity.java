/*
 * Shows course material for one category as pages of ClassifyDetailFragment in a ViewPager linked
 * to a TabLayout. onCreate reads the intent extras: the list of second-level entries, the type
 * ids, the title and the start position. It clears each entry's flag, then builds pages. The
 * teacher app gets one page per entry; otherwise there is a single page for typeId and the tab
 * strip is hidden. Fragments call back through onChangeSuccess, which marks the matching entry,
 * and the header search icon opens a search dialog.
 */
package com.daltaria.orangeshare.ui.usuallymaterial;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.TabLayoutPagerAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.search.SearchCourseFragment;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.CourseTwoEntity;

import java.util.ArrayList;
import java.util.List;

public class SourseShowActivity extends BaseActivity implements ClassifyDetailFragment.onFragmentChangeLintener {

    private TabLayout mTabLayout;
    private ViewPager viewpager;

    public static final String TITLE = "title";
    public static final String POSITION = "position";
    public static final String LIST_TWO = "list_two";
    public static final String TYPE_ID = "TypeId";
    public static final String CHILDTYPEID = "childTypeId";

    private List<CourseTwoEntity> courseTwoEntities;
    private List<Fragment> tabFragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private String itemTitle;
    private int position;
    private Long typeId;
    private Long childTypeId;
    private LinearLayout ll_tab;
    /**
     * Read once from the repository singleton when the activity is constructed; it decides between
     * one tab per entry and a single untabbed page.
     */
    private boolean isTeacherApp = DataRepository.getInstance().isTeacherApp();
    private MultipleStatusView view_statusContainer;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_usually_material;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loop below needs LIST_TWO to be present; these same entry objects are later marked
        // by onChangeSuccess.
        courseTwoEntities = (ArrayList<CourseTwoEntity>) getIntent().getSerializableExtra(LIST_TWO);
        typeId = getIntent().getLongExtra(TYPE_ID, 0);
        for (int i = 0; i < courseTwoEntities.size(); i++) {
            courseTwoEntities.get(i).setaBoolean(false);
        }
        itemTitle = getIntent().getStringExtra(TITLE);
        childTypeId = getIntent().getLongExtra(CHILDTYPEID, 0);
        setTitle(itemTitle);
        // 0 is getLongExtra's default and means no child id was passed. For example, childTypeId 7
        // with entries whose ids are [3, 7, 9] gives position 1. If no entry matches, position
        // keeps its field default of 0.
        if (childTypeId != 0) {
            for (int i = 0; i < courseTwoEntities.size(); i++) {
                if (childTypeId.equals(courseTwoEntities.get(i).childTypeId)) {
                    position = i;
                    break;
                }
            }
        } else {
            position = getIntent().getIntExtra(POSITION, 0);
        }
        mTabLayout = findView(R.id.sliding_tabs);
        viewpager = findView(R.id.viewpager);
        ll_tab = findView(R.id.ll_tab);
        view_statusContainer = findView(R.id.view_status_container);
        img_headRight.setImageResource(R.mipmap.fx_icon_search_nor);
        // The lambda forwards to onClick, which dispatches on the view id.
        img_headRight.setOnClickListener(v -> onClick(v));

        // An empty list shows the empty state only in the teacher app; the other app always builds
        // its single page from typeId.
        if (ListUtils.isEmpty(courseTwoEntities) && isTeacherApp == true) {
            view_statusContainer.showEmpty();
            return;
        } else {
            if (isTeacherApp == true) {
                for (int i = 0; i < courseTwoEntities.size(); i++) {
                    ClassifyDetailFragment classifyDetailFragment = new ClassifyDetailFragment();
                    classifyDetailFragment.setOnFragmentChangeLintener(this);
                    classifyDetailFragment.setChildTypeId(courseTwoEntities.get(i).childTypeId);
                    // The index given here equals the entry's index in courseTwoEntities, the
                    // index space onChangeSuccess checks against.
                    classifyDetailFragment.setItem(i);
                    classifyDetailFragment.setaBoolean(courseTwoEntities.get(i).getaBoolean());
                    tabFragments.add(classifyDetailFragment);
                    tabTitles.add(courseTwoEntities.get(i).childTypeName);
                    mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(i)));
                }
            } else {
                // The non-teacher case hides the tab container and uses one page with an empty
                // title.
                ll_tab.setVisibility(View.GONE);
                ClassifyDetailFragment classifyDetailFragment = new ClassifyDetailFragment();
                classifyDetailFragment.setOnFragmentChangeLintener(this);
                classifyDetailFragment.setChildTypeId(typeId);
                classifyDetailFragment.setItem(0);
                classifyDetailFragment.setaBoolean(false);
                tabFragments.add(classifyDetailFragment);
                tabTitles.add("");
                mTabLayout.addTab(mTabLayout.newTab().setText(""));
            }
            final TabLayoutPagerAdapter adapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
            viewpager.setAdapter(adapter);
            // setupWithViewPager repopulates the tabs from the adapter's page titles, so the
            // strings in tabTitles are what the tabs show.
            mTabLayout.setupWithViewPager(viewpager);
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // This must run after setAdapter; with no adapter set, the requested page would not be
            // applied.
            viewpager.setCurrentItem(position);
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Re-selects the page that was just selected, with smooth scrolling.
                    viewpager.setCurrentItem(i, true);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_head_right:
                SearchCourseFragment searchCourseFragment = new SearchCourseFragment();
                searchCourseFragment.show(getSupportFragmentManager(), "search_course");
                break;
        }
    }

    @Override
    public void onChangeSuccess(Integer item) {
        // Indexes at or past the end of the list are ignored.
        if (item < courseTwoEntities.size()) {
            courseTwoEntities.get(item).setaBoolean(true);
        }
    }

}
