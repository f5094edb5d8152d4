package com.daltaria.orangeshare.ui.notice.school.read;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.widget.MultipleStatusView;
import cn.alviro.xui.widget.container.LooperViewPager;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;
import com.belvotia.core.data.entity.ReadDetailEntity;
import com.belvotia.core.notice.readdetail.ReadDetailContract;
import com.belvotia.core.notice.readdetail.ReadDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:统计详情
 */

public class SchoolCountActivity extends BaseActivity implements View.OnClickListener,ReadDetailContract.ReadDetailView {


    private   SchoolFragment campusFragment;


    private   SchoolFragment campusReadFragment;

    private ReadDetailContract.ReadDetailPresenter presenter = new ReadDetailPresenterImpl(this);

    private MultipleStatusView view_status_container;
    private Object dataLocker = new Object();
    private LooperViewPager viewpager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> list_fragment = new ArrayList<>();
    private RecyclerView read_rcv;
    private RadioGroup rgp_campus_read_range;
    private RadioButton unRead_rb;
    private RadioButton read_rb;
    List<ReadDetailEntity>  readList;
    List<ReadDetailEntity>  unReadList;


    private void initView() {
        txt_headTitle.setText(ResourceUtils.getString(R.string.read_detail));
        rgp_campus_read_range = findView(R.id.rgp_campus_read_range);
        unRead_rb= findView(R.id.rb_unread);
        read_rb= findView(R.id.rb_read);
        read_rb.setOnClickListener(this);
        unRead_rb.setOnClickListener(this);
        view_status_container = findView(R.id.view_status_container);
        viewpager = findView(R.id.campus_read_viewpager);
    }



    @Override
    protected int getContentLayout() {
        return R.layout.campus_read_count;
    }

    @Override
    public void initCount(List<ReadDetailEntity> readList, List<ReadDetailEntity> unReadList) {
        view_status_container.showContent();
        this.readList=readList;
        this.unReadList=unReadList;
        unRead_rb.setText(String.format(ResourceUtils.getString(R.string.campus_unread),unReadList.size()));
        read_rb.setText(String.format(ResourceUtils.getString(R.string.campus_read),readList.size()));

        campusFragment = new SchoolFragment();
        campusReadFragment = new SchoolFragment();
        campusFragment.setList(unReadList);
        campusReadFragment.setList(readList);
        list_fragment.add(campusFragment);
        list_fragment.add(campusReadFragment);
        viewpager.setTouchEnabled(false);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return list_fragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);
            }
        };
        viewpager.setAdapter(mAdapter);
        viewpager.setOffscreenPageLimit(list_fragment.size());
        viewpager.setCurrentItem(0, true);

    }

    public void initData(){
        presenter.loadReadDetail(getIntent().getStringExtra("noticeId"));
        view_status_container.showLoading();
    }


    @Override
    public void onClick(View view) {

        super.onClick(view);

        if(view.getId()==(R.id.rb_unread)){
            viewpager.setCurrentItem(0,true);
        }else if(view.getId()==(R.id.rb_read)){
            viewpager.setCurrentItem(1,true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        view_status_container.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onRequestError(int code, String message) {
        view_status_container.showError();
        if(code==7001){
            view_status_container.setErrorText(ResourceUtils.getString(R.string.notice_delete));
        }
    }
}
