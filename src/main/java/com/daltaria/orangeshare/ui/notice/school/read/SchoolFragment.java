/*
 * Shows read-detail entries in a four-column grid with pull-to-refresh and load-more turned off,
 * and switches a status container between its empty and content states. The owner hands in the
 * list through setList before the fragment is created. onFragmentCreated then finds the views,
 * builds the adapter and calls initData once to fill it.
 */
package com.daltaria.orangeshare.ui.notice.school.read;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.alviro.xui.fragment.AbstractV4Fragment;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.CampusCountAdapter;
import com.belvotia.core.data.entity.ReadDetailEntity;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class SchoolFragment extends AbstractV4Fragment   {
    private XRecyclerView rcv_signin_detail;
    private MultipleStatusView view_statusContainer;
    private String noticeId;
    private CampusCountAdapter adapter;
    /**
     * Replaced wholesale by setList, and initData copies whatever list this field holds into the
     * adapter.
     */
    List<ReadDetailEntity> mList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.item_askfor_fragment;
    }


    /**
     * Depends on the views and adapter set in onFragmentCreated, so calling it earlier throws a
     * NullPointerException.
     */
    public void initData(){

        if (mList.size() == 0){
            view_statusContainer.showEmpty();
        }else {
            view_statusContainer.showContent();
        }

        // Clearing before adding means a repeat call shows the current list instead of duplicating
        // its entries.
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(mList);
        adapter.notifyDataChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFragmentCreated() {
        super.onFragmentCreated();

        rcv_signin_detail = findView(R.id.rcv_askfor_detail);
        view_statusContainer = findView(R.id.view_status_container);
        rcv_signin_detail.setLoadingMoreProgressStyle(22);
        rcv_signin_detail.setLoadingMoreEnabled(false);
        rcv_signin_detail.setPullRefreshEnabled(false);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        rcv_signin_detail.setLayoutManager(manager);
        rcv_signin_detail.setHasFixedSize(true);
        adapter = new CampusCountAdapter(getActivity(),mList);
        rcv_signin_detail.setAdapter(adapter);

        rcv_signin_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter is set to true when the scroll state changes and set back to false
                // on each scroll movement.
                adapter.setScrollState(true);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                adapter.setScrollState(false);
            }
        });
        initData();
    }


    /**
     * Only stores the reference, so nothing on screen changes until initData runs again.
     */
    public void setList(List<ReadDetailEntity> mList) {
        this.mList = mList;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }


}
