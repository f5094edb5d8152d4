/*
 * Fragment that lists the courses of one child category, set through setChildTypeId, with pull to
 * refresh and load more. initView builds the list and ends by calling initData, so loading starts
 * as soon as the view exists unless aBoolean is true. The presenter reports pages and failures
 * back through this view's callbacks. While the fragment is alive it listens on EventBus for
 * comment, view and delete or change events, and patches matching loaded courses in place.
 */
package com.daltaria.orangeshare.ui.usuallymaterial;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BasicClassifyFragment;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.CourseCommentEvent;
import com.daltaria.orangeshare.eventbus.CourseReadEvent;
import com.daltaria.orangeshare.eventbus.DeleteAndChangeTypeCourseEvent;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.KinestheticIntelligenceAdapter2;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.category.CourseCategoryContract2;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.category.CourseCategoryPresenter2;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.detail.KinestheticIntelligenceDetailActivity;
import com.belvotia.core.data.entity.CourseEntity;

import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares its layout hooks with AskForLeaveFragment through BasicClassifyFragment, and implements
 * the course category view contract.
 */
public class ClassifyDetailFragment extends BasicClassifyFragment implements CourseCategoryContract2.View {
    KinestheticIntelligenceAdapter2 adapter;
    /**
     * Created together with the fragment and detached in onDestroy.
     */
    private CourseCategoryContract2.Presenter presenter = new CourseCategoryPresenter2(this);
    private Long childTypeId;
    private XRecyclerView rcv_classify_detail;
    private MultipleStatusView view_statusContainer;
    /**
     * True skips loading in initData, which leaves the loading state shown.
     */
    private Boolean aBoolean;
    private int item;
    public onFragmentChangeLintener onFragmentChangeLintener;
    public interface onFragmentChangeLintener {
        void onChangeSuccess(Integer item);
    }
    @Override
    public void initData() {
        // The loading state is shown before the aBoolean check, so it also appears when no request
        // is made.
        view_statusContainer.showLoading();
        if (!aBoolean) {
            // Every request passes the child type id, 0L and null; the last argument is false for
            // the first page and true for the next.
            presenter.loadCourse(childTypeId, 0L, null, false);
            if (onFragmentChangeLintener != null) {
                onFragmentChangeLintener.onChangeSuccess(item);
            }
        }
    }

    @Override
    public View initView(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.item_fragment,null);
        rcv_classify_detail = (XRecyclerView)root.findViewById(R.id.rcv_classify_detail);
        view_statusContainer = (MultipleStatusView)root.findViewById(R.id.view_status_container);
        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs initData again, which shows loading and reloads the first page.
                ClassifyDetailFragment.this.initData();
            }
        });
        rcv_classify_detail.setLoadingMoreProgressStyle(22);
        rcv_classify_detail.setLoadingMoreEnabled(true);
        rcv_classify_detail.setPullRefreshEnabled(true);
        rcv_classify_detail.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadCourse(childTypeId, 0L, null, false);
            }

            @Override
            public void onLoadMore() {
                presenter.loadCourse(childTypeId, 0L, null, true);
            }
        });
        rcv_classify_detail.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new KinestheticIntelligenceAdapter2(getContext(),rcv_classify_detail);
        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                CourseEntity courseEntity = (CourseEntity)item;
                KinestheticIntelligenceDetailActivity.launch(getActivity(),
                        courseEntity.courseId,
                        courseEntity.courseTypeId,
                        courseEntity.publishId,
                        courseEntity.title,
                        courseEntity.cover,
                        courseEntity.publishRange,
                        courseEntity.publishRole);
            }
        });
        // Runs initData at the end of view setup, after the adapter and listeners exist, because
        // the callbacks use them.
        initData();
        return root;
    }

    @Override
    public void refreshSuccess(List<CourseEntity> courseEntityList) {
        // Replaces the rows with the fresh first page, and switches to the empty page when that
        // page has no courses.
        view_statusContainer.showContent();
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(courseEntityList);
        adapter.notifyDataChanged();
        if(ListUtils.isEmpty(courseEntityList)){
            view_statusContainer.showEmpty();
        }
        rcv_classify_detail.refreshComplete();
    }
    @Override
    public void loadMoreSuccess(List<CourseEntity> courseEntityList) {
        adapter.getDataSource().addAll(courseEntityList);
        adapter.notifyDataChanged();
        rcv_classify_detail.loadMoreComplete();
    }
    /**
     * Any presenter error stops both spinners and shows the error page, even when rows are already
     * loaded.
     */
    @Override
    public void onPresenterError(int errorCode, String message) {
        rcv_classify_detail.loadMoreComplete();
        rcv_classify_detail.refreshComplete();
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode));
        view_statusContainer.showError();
    }

    @Override
    public void noMore() {
        rcv_classify_detail.setNoMore(true);
    }

    /**
     * Refresh and load-more failures only stop their spinner and leave the list and status view as
     * they are.
     */
    @Override
    public void refreshFailed(int code, String message) {
        rcv_classify_detail.refreshComplete();
    }

    @Override
    public void loadMoreFailed(int code, String message) {
        rcv_classify_detail.loadMoreComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate pairs with unregister in onDestroy, so the subscriber methods
        // below run only while the fragment exists.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCommentEvent(CourseCommentEvent event) {
        // Every loaded row whose courseId equals the event's is patched; isAdd adds one comment,
        // otherwise one is taken away, so 5 becomes 6 or 4.
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            if (((CourseEntity) (adapter.getDataSource().get(i))).courseId.equals(event.getCourseId())) {
                if (event.isAdd) {
                    ((CourseEntity) (adapter.getDataSource().get(i))).commentCount++;
                } else {
                    ((CourseEntity) (adapter.getDataSource().get(i))).commentCount--;
                }
            }
        }

        // Redraws once after the loop, whether or not any row matched.
        adapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseReadEvent(CourseReadEvent event) {
        // Adds one view to each loaded course with the event's courseId, for example 10 becomes
        // 11.
        for (int i = 0; i < adapter.getDataSource().size(); i++) {
            if (((CourseEntity) (adapter.getDataSource().get(i))).courseId.equals(event.getCourseId())) {
                ((CourseEntity) (adapter.getDataSource().get(i))).viewCount++;
            }
        }
        adapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAndChangeTypeCourseEvent(DeleteAndChangeTypeCourseEvent event) {
        // Type -1 means the course was deleted, so the list reloads from the server instead of
        // removing the row here.
        if (event.getType() == -1) {//删除
            rcv_classify_detail.refresh();
        } else {//修改
            // Any other type is the new publish range, written onto each matching loaded course
            // without a reload.
            for (int i = 0; i < adapter.getDataSource().size(); i++) {
                if (((CourseEntity) (adapter.getDataSource().get(i))).courseId.equals(event.getCourseId())) {
                    ((CourseEntity) (adapter.getDataSource().get(i))).publishRange = event.getType();
                }
            }
            adapter.notifyDataChanged();
        }
    }

    public void setChildTypeId(Long childTypeId) {
        this.childTypeId = childTypeId;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setaBoolean(Boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public void setOnFragmentChangeLintener(onFragmentChangeLintener onFragmentChangeLintener) {
        this.onFragmentChangeLintener = onFragmentChangeLintener;
    }
}
