/*
 * Lets the user pick a class and hands that choice back to the screen that opened this one.
 * initView builds the list once: for kindergarten leaders it starts with an extra whole-school
 * entry with id "0", followed by the school's cached classes. The list goes into a
 * ClassChoiceAdapter with refresh and paging turned off. Tapping a row calls onItemClick, which
 * returns the class id and name as the result and closes the activity.
 */
package com.daltaria.orangeshare.ui.schoolbus;

import android.content.Intent;
import android.os.Bundle;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.ui.schoolbus.adapter.ClassChoiceAdapter;
import com.daltaria.orangeshare.ui.schoolbus.teacher.SchoolBusTrackInfoActivityT;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.ClassEntity;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class SchoolBusClassChoiceActivity extends AbstractActivity implements AbstractRecycleViewHolderAdapter.ItemClickListener<ClassEntity>, XRecyclerView.LoadingListener {

    private XRecyclerView mRecyclerView;
    private ClassChoiceAdapter mAdapter;
    /**
     * Filled once in initView and then copied into the adapter; the leader-only entry, when
     * present, is first because it is added before the school classes.
     */
    private List<ClassEntity> mClassEntity = new ArrayList<>();

    private void initView() {
        mRecyclerView = findView(R.id.rcv_class_info);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        String userRole = DataRepository.getInstance().getLocalUser().role;
        if (USER_TYPE.KINDERGARTEN_LEADER.getValue().equals(userRole)){
            ClassEntity classEntity = new ClassEntity("0", "全园");
            mClassEntity.add(classEntity);
        }
        mClassEntity.addAll(DataRepository.getInstance().getSchool().classes);
        mAdapter = new ClassChoiceAdapter(getApplicationContext(), mRecyclerView);
        // Paging and refresh are off, so these calls only make sure no loading indicator is left
        // showing before the list is filled.
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
        mAdapter.getDataSource().clear();
        mAdapter.getDataSource().addAll(mClassEntity);
        mAdapter.notifyDataChanged();
        mRecyclerView.setLoadingListener(this);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_class_choice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.class_choice);
        initView();
    }

    /**
     * Stays empty because initView disables both load-more and pull-to-refresh.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(ClassEntity classEntity) {
        Intent intent = new Intent(this, SchoolBusTrackInfoActivityT.class);
        intent.putExtra("classId", classEntity.id);
        intent.putExtra("className", classEntity.name);
        // Result code 1 with the extras "classId" and "className"; any caller that reads this
        // result must use the same code and keys.
        setResult(1, intent);
        finish();
    }
}
