/*
 * Screen that shows course categories as a vertical navigation list beside a content frame holding
 * that category's fragment. The category list arrives as a serializable extra under ALL. Each
 * category gets one navigation entry and one AllClassifyFragment, built once in onCreate and kept
 * in a list. Tapping an entry moves the single selected flag to that entry and swaps the matching
 * fragment into the frame.
 */
package com.daltaria.orangeshare.ui.usuallymaterial;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.AllClassifyYiJiAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.entity.YiJiEntity;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.search.SearchCourseFragment;
import com.belvotia.core.data.entity.CourseOneEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 所有分类
 */

public class AllClassifyActivity extends BaseActivity{
    /**
     * Intent extra key under which callers pass the ArrayList of CourseOneEntity categories.
     */
    public static final String ALL = "all";
    private RecyclerView rcv_navigation;
    private FrameLayout frame_content;
    private List<YiJiEntity> yiJiEntityList;
    private AllClassifyYiJiAdapter allClassifyYiJiAdapter;
    private ArrayList<CourseOneEntity> courseOneEntityArrayList;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header's right icon, set up in onCreate as a search button, opens the course
        // search fragment under the tag "search_course".
        if (R.id.img_head_right == v.getId()) {
            SearchCourseFragment searchCourseFragment = new SearchCourseFragment();
            searchCourseFragment.show(getSupportFragmentManager(),"search_course");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects a non-empty list: the code below reads entry 0 to show the first fragment and
        // mark the first entry selected.
        courseOneEntityArrayList = (ArrayList<CourseOneEntity>) getIntent().getSerializableExtra(ALL);
        setTitle(R.string.allclassify);
        img_headRight.setImageResource(R.mipmap.fx_icon_search_nor);
        img_headRight.setOnClickListener(this);
        rcv_navigation = findView(R.id.rcv_navigation);
        frame_content = findView(R.id.frame_content);
        yiJiEntityList = new ArrayList<>();
        // One navigation entry per category, holding its typeName and starting unselected.
        for(int i = 0; i < courseOneEntityArrayList.size(); i ++){
            YiJiEntity yiJiEntity = new YiJiEntity(courseOneEntityArrayList.get(i).typeName,false);
            yiJiEntityList.add(yiJiEntity);
        }
        // Fragments are created once and reused, so switching back to a category shows the same
        // instance rather than a fresh one.
        final List<AllClassifyFragment> allClassifyFragmentList = new ArrayList<>();
        for(int i = 0; i < yiJiEntityList.size(); i++){
            // Each fragment gets its index and the whole category list, and reads only its own
            // entry.
            AllClassifyFragment allClassifyFragment = new AllClassifyFragment(i,courseOneEntityArrayList);
            allClassifyFragmentList.add(allClassifyFragment);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, allClassifyFragmentList.get(0)).commit();
        allClassifyYiJiAdapter = new AllClassifyYiJiAdapter(this,rcv_navigation);
        rcv_navigation.setLayoutManager(new LinearLayoutManager(this));
        // Opens on the first category, matching the fragment already placed in the frame.
        yiJiEntityList.get(0).setIsclick(true);
        allClassifyYiJiAdapter.getDataSource().clear();
        allClassifyYiJiAdapter.getDataSource().addAll(yiJiEntityList);
        allClassifyYiJiAdapter.setOnItemClickPositionListener(new AbstractRecycleViewHolderAdapter.ItemPositionClickListener<YiJiEntity>() {
            @Override
            public void onItemPositionClick(YiJiEntity item, int position) {
                // Clears every flag first so only the tapped entry stays selected; for example,
                // tapping index 2 leaves entry 2 as the only true flag.
                for(YiJiEntity yijientity : yiJiEntityList){
                    yijientity.setIsclick(false);
                }
                yiJiEntityList.get(position).setIsclick(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_content,allClassifyFragmentList.get(position)).commit();
                allClassifyYiJiAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_all_classify;
    }
}
