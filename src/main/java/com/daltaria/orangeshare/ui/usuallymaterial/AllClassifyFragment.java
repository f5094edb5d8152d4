/*
 * Fragment that shows one course category, chosen by index from a category list given to its
 * constructor. It shows the category name and large logo, then lists the category's children in a
 * three-column grid. Tapping a child opens SourseShowActivity with the category id, all of the
 * category's children, its name and the tapped child's position.
 */
package com.daltaria.orangeshare.ui.usuallymaterial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.fragment.AbstractV4Fragment;
import cn.alviro.xui.image.AsyncImageView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.ClassifyErJiAdapter;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.CourseOneEntity;
import com.belvotia.core.data.entity.CourseTwoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Suppresses the lint warning about a fragment that takes constructor arguments; the list and
 * index live only in fields and are not saved in arguments.
 */
@SuppressLint("ValidFragment")
public class AllClassifyFragment extends AbstractV4Fragment{
    private RecyclerView rcv_twolevel;
    private TextView tv_name;
    private AsyncImageView img_erjititle;

    private List<CourseOneEntity> courseOneEntityList;
    private ClassifyErJiAdapter classifyErJiAdapter;
    private int position;

    /**
     * With this constructor the list stays null, so onFragmentCreated looks up the views and then
     * stops without filling them.
     */
    public AllClassifyFragment(){
    }

    public AllClassifyFragment(int position,List<CourseOneEntity> courseOneEntityList){
        this.position = position;
        this.courseOneEntityList = courseOneEntityList;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.item_fragmentclassify;
    }

    @Override
    protected void onFragmentCreated() {
        super.onFragmentCreated();
        rcv_twolevel = findView(R.id.rcv_twolevel);
        tv_name = findView(R.id.tv_name);
        img_erjititle = findView(R.id.img_erjititle);
        if (courseOneEntityList == null) {
            return;
        }
        // position indexes the category list and must be within its bounds.
        tv_name.setText(courseOneEntityList.get(position).typeName);
        img_erjititle.setAsyncLoadingUrl(URLUtil.convertToHttpURL(courseOneEntityList.get(position).bigLogo));
        classifyErJiAdapter = new ClassifyErJiAdapter(getAttachedActivity(),rcv_twolevel);
        // Grid of 3 columns that scrolls vertically and is not reversed.
        rcv_twolevel.setLayoutManager(new GridLayoutManager(getAttachedActivity(),3, LinearLayoutManager.VERTICAL,false));
        classifyErJiAdapter.getDataSource().clear();
        classifyErJiAdapter.getDataSource().addAll(courseOneEntityList.get(position).children);
        classifyErJiAdapter.setOnItemClickPositionListener(new AbstractRecycleViewHolderAdapter.ItemPositionClickListener<CourseTwoEntity>() {
            @Override
            public void onItemPositionClick(CourseTwoEntity item, int position) {
                // The parameter position is the tapped child's index, while
                // AllClassifyFragment.this.position is the category index; the two must not be
                // confused.
                Intent intent = new Intent(getContext(),SourseShowActivity.class);
                intent.putExtra("TypeId",courseOneEntityList.get(AllClassifyFragment.this.position).getTypeId());
                // The children list is cast to Serializable so it can travel as an intent extra.
                intent.putExtra("list_two", (Serializable) courseOneEntityList.get(AllClassifyFragment.this.position).children);
                intent.putExtra("title",courseOneEntityList.get(AllClassifyFragment.this.position).typeName);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
    }
}
