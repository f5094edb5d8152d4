/*
 * Lists the children of the current school from DataRepository and hands the tapped child back to
 * the activity that started this one. Pull refresh and load more are both turned off, so the two
 * loading callbacks stay empty.
 */
package com.daltaria.orangeshare.ui.schoolbus;

import android.content.Intent;
import android.os.Bundle;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.schoolbus.adapter.ChildrenChoiceAdapter;
import com.daltaria.orangeshare.ui.schoolbus.parent.SchoolBusTrackInfoActivity;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.ChildEntity;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class ChildrenChoiceActivity extends AbstractActivity implements AbstractRecycleViewHolderAdapter.ItemClickListener<ChildEntity>, XRecyclerView.LoadingListener{

    private XRecyclerView mRecyclerView;

    private ChildrenChoiceAdapter mAdapter;
    private List<ChildEntity> mChildrenEntity=new ArrayList<>();
    @Override
    protected int getContentLayout() {
        return R.layout.activity_class_choice;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.children_choice);

        initView();
    }

    private void initView() {
        mRecyclerView = findView(R.id.rcv_class_info);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // Replaces the empty starting list with the repository's children list for the current
        // school.
        mChildrenEntity=DataRepository.getInstance().getSchool().children;

        mAdapter = new ChildrenChoiceAdapter(getApplicationContext(),mRecyclerView);
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
        // The data source is cleared before the add, so it holds exactly the school's children
        // even if it had entries before.
        mAdapter.getDataSource().clear();
        mAdapter.getDataSource().addAll(mChildrenEntity);
        mAdapter.notifyDataChanged();

        mRecyclerView.setLoadingListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Passes the child's id and name back under result code 1 and finishes. The intent names
     * SchoolBusTrackInfoActivity but only carries the result data; it is never started.
     */
    @Override
    public void onItemClick(ChildEntity child) {
        Intent intent = new Intent(this, SchoolBusTrackInfoActivity.class);
        intent.putExtra("childId",child.childId);
        intent.putExtra("childName",child.childName);
        setResult(1,intent);
        finish();
    }

    /**
     * Required by LoadingListener, but never triggered because refresh and load more are disabled
     * in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
