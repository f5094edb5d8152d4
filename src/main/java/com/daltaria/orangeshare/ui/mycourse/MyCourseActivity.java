/*
 * Lists courses for the current user in a paged XRecyclerView through MyCoursePresenter.
 * Pull-to-refresh, load-more and retry all call loadCourseList, and its boolean chooses whether a
 * first page or the next page is requested. A long press opens a delete menu. Each delete request
 * queues its row in pendingDeletes, and the presenter's success and failure callbacks consume that
 * queue in order. EventBus events from other screens adjust comment counts, view counts and
 * publishRange in place, or trigger a full refresh.
 */
package com.daltaria.orangeshare.ui.mycourse;

import android.os.Bundle;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.CourseCommentEvent;
import com.daltaria.orangeshare.eventbus.CourseReadEvent;
import com.daltaria.orangeshare.eventbus.DeleteAndChangeTypeCourseEvent;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.KinestheticIntelligenceAdapter2;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.detail.KinestheticIntelligenceDetailActivity;
import com.daltaria.orangeshare.widget.windowMenu.WindowMenuFragment;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.CourseEntity;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseActivity extends AbstractActivity implements MyCourseContract.View {

    private XRecyclerView rcv_course;
    private MultipleStatusView view_statusContainer;
    /**
     * Key for the only entry in the long-press menu.
     */
    private final String MENU_DELTE = "menu_delte";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_course;
    }

    /* 加载更多失败 */
    @Override
    public void loadMoreFailed(int errorCode, String message) {
        // Only closes the load-more indicator; the rows already shown stay.
        rcv_course.loadMoreComplete();
    }

    /* 加载更多成功 */
    @Override
    public void loadMoreSuccess(List<CourseEntity> data) {
        // Adds the next page after the existing rows; only refreshSuccess clears them.
        adapter.getDataSource().addAll(data);
        adapter.notifyDataChanged();
        rcv_course.loadMoreComplete();
    }

    /* 没有更多 */
    @Override
    public void noMore() {
        rcv_course.setNoMore(true);
    }

    /* 刷新失败 */
    @Override
    public void refreshFailed(int errorCode, String message) {
        rcv_course.refreshComplete();
    }

    /* 刷新成功 */
    @Override
    public void refreshSuccess(List<CourseEntity> data) {
        // The old rows are cleared before the empty check, so an empty first page removes stale
        // rows and then switches to the empty state.
        view_statusContainer.showContent();
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(data);
        adapter.notifyDataChanged();
        if (ListUtils.isEmpty(data)) {
            view_statusContainer.showEmpty();
        }
        rcv_course.refreshComplete();
    }

    /**
     * Numeric id passed to every loadCourseList call; it is set in onCreate.
     */
    private Long techerId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseCommentEvent(CourseCommentEvent event) {
        // Every row whose courseId matches is changed by one in the direction given by isAdd, so
        // two rows for the same course both change.
        for (int i = 0;i<adapter.getDataSource().size();i++){
            if (adapter.getDataSource().get(i).courseId.equals(event.getCourseId())){
                if (event.isAdd){
                    adapter.getDataSource().get(i).commentCount++;
                }else{
                    adapter.getDataSource().get(i).commentCount--;
                }
            }
        }
        adapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseReadEvent(CourseReadEvent event) {
        // Adds one view to each row for the course that was read.
        for (int i = 0;i<adapter.getDataSource().size();i++){
            if (adapter.getDataSource().get(i).courseId.equals(event.getCourseId())){
                adapter.getDataSource().get(i).viewCount++;
            }
        }
        adapter.notifyDataChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.course);
        String teacherId = DataRepository.getInstance().getLastUserId();
        // Drops the first character and parses the rest, so "u42" gives 42. An empty id makes
        // substring throw, and a non-numeric rest makes parseLong throw.
        techerId = Long.parseLong(teacherId.substring(1, teacherId.length()));
        view_statusContainer = findView(R.id.view_status_container);
        rcv_course = findView(R.id.rcv_course);
        rcv_course.setLoadingMoreProgressStyle(22);
        rcv_course.setLoadingMoreEnabled(true);
        rcv_course.setPullRefreshEnabled(true);
        rcv_course.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // false requests the first page again and true, in onLoadMore, requests the next
                // page; the first argument is always 0L on this screen.
                presenter.loadCourseList(0L, techerId, false);
            }

            @Override
            public void onLoadMore() {
                presenter.loadCourseList(0L, techerId, true);
            }
        });
        adapter = new KinestheticIntelligenceAdapter2(this, rcv_course);
        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                CourseEntity courseEntity = (CourseEntity) obj;

                KinestheticIntelligenceDetailActivity.launch(MyCourseActivity.this, courseEntity.courseId, courseEntity.courseTypeId, courseEntity.publishId, courseEntity.title,courseEntity.cover,courseEntity.publishRange,courseEntity.publishRole);
            }
        });
        adapter.setOnItemLongClickListener(new AbstractRecycleViewHolderAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(Object obj) {
                // Final so the menu callback can queue this exact row object.
                final CourseEntity courseEntity = (CourseEntity) obj;
                WindowMenuFragment fragment = new WindowMenuFragment();
                List<MenuItemEntity> data = new ArrayList<>();
                data.add(new MenuItemEntity(MENU_DELTE, ResourceUtils.getString(R.string.selected_detel)));
                fragment.setMenuData(data);
                fragment.setOnSelectedItemCallback(new WindowMenuFragment.OnSelectedItemCallback() {
                    @Override
                    public void onSelectedMenuItem(int position, MenuItemEntity item) {
                        if (item.getKey().equals(MENU_DELTE)) {
                            // The entry is queued because onCancelSuccess takes no argument.
                            // Replies are matched to entries in request order.
                            pendingDeletes.add(courseEntity);
                            String schoolId = DataRepository.getInstance().getSchoolId();
                            // The school id text must parse as a long, or NumberFormatException is
                            // thrown before any request is sent.
                            presenter.cancel(courseEntity.courseId, Long.parseLong(schoolId));
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), "delte_menu");
                // Returning true consumes the long press.
                return true;
            }
        });
        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_statusContainer.showLoading();
                // Retry shows the loading state, then reloads the first page.
                presenter.loadCourseList(0L, techerId, false);
            }
        });
        view_statusContainer.showLoading();
        // First load on opening the screen.
        presenter.loadCourseList(0L, techerId, false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Undoes the EventBus registration from onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rows waiting for a delete reply, oldest first. Removal uses List.remove(Object), so if a
     * refresh has replaced the rows in the meantime, the queued object may no longer be in the
     * list and nothing is removed.
     */
    private final List<CourseEntity> pendingDeletes = new ArrayList<>();

    @Override
    public void onCancelSuccess() {
        // Removes the oldest entry still awaiting a delete reply. The empty state appears once no
        // items remain.
        if (!pendingDeletes.isEmpty()) {
            adapter.getDataSource().remove(pendingDeletes.remove(0));
        }
        // Redraws the list, and the empty state is shown when the last row is gone.
        adapter.notifyDataSetChanged();
        if (adapter.getDataSource().size() == 0) {
            view_statusContainer.showEmpty();
        }
    }

    @Override
    public void onCancelFail() {
        // Drops the oldest pending entry so later replies still line up with their requests; no
        // message is shown here.
        if (!pendingDeletes.isEmpty()) {
            pendingDeletes.remove(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAndChangeTypeCourseEvent(DeleteAndChangeTypeCourseEvent event) {
        // A type of -1 reloads through the recycler. Any other value becomes publishRange on each
        // row with the same courseId, which matches the event that CourseSettingActivity posts
        // after a successful save.
        if (event.getType() == -1) {
            rcv_course.refresh();
        } else {
            for (int i = 0;i<adapter.getDataSource().size();i++){
                if (adapter.getDataSource().get(i).courseId.equals(event.getCourseId())){
                    adapter.getDataSource().get(i).publishRange = event.getType();
                }
            }
            adapter.notifyDataChanged();
        }
    }

    /**
     * Set in onCreate; any callback that arrives before that would find it null.
     */
    private KinestheticIntelligenceAdapter2 adapter;

    /**
     * Created at field initialisation with this activity as its view.
     */
    MyCourseContract.Presenter presenter = new MyCoursePresenter(this);

    @Override
    public void onPresenterError(int errorCode, String message) {
        // Closes both indicators and shows text mapped from errorCode, ignoring message. It then
        // switches to the error state even when rows are already on screen.
        rcv_course.loadMoreComplete();
        rcv_course.refreshComplete();
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode));
        view_statusContainer.showError();
    }
}
