/*
 * Shows a paged list of comment entries in an XRecyclerView, driven by a CommentPresenter that is
 * given this activity as its view. onCreate connects pull-to-refresh and load-more to
 * presenter.refresh and presenter.loadMore, starts the first refresh, and registers on the default
 * EventBus; onDestroy undoes both. The presenter's callbacks replace the adapter's list on
 * refresh, append to it on load-more, and close the recycler's matching indicator. A
 * DeleteAndChangeTypeCourseEvent either reloads the list or updates publishRange on the matching
 * rows in place.
 */
package com.daltaria.orangeshare.ui.mine.comments;

import android.os.Bundle;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.MyCommentAdapter;
import com.daltaria.orangeshare.eventbus.DeleteAndChangeTypeCourseEvent;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.detail.KinestheticIntelligenceDetailActivity;
import com.belvotia.core.comment.CommentContract;
import com.belvotia.core.comment.CommentPresenter;
import com.belvotia.core.data.entity.CommentEntity;

import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's own comments with pull-to-refresh and paging. Results come back through the
 * CommentContract.View2 callbacks below.
 */
public class CommentsActivity extends AbstractActivity implements CommentContract.View2{

    @Override
    protected int getContentLayout() {
        return R.layout.activity_course_category;
    }

    /**
     * Only closes the load-more indicator; rows already shown stay and no message is displayed
     * here.
     */
    public void loadMoreFailed(int errorCode, String message) {
        rcv_course.loadMoreComplete();
    }

    @Override
    public void loadMoreSuccess(List<CommentEntity> data) {
        // Appends the new page to the current rows. Only refreshSuccess clears the list, and
        // loadMore takes no argument, so this screen does not track page position itself.
        adapter.getDataSource().addAll(data);
        adapter.notifyDataChanged();
        rcv_course.loadMoreComplete();
    }

    @Override
    public void noMore() {
        // Marks the list as exhausted on the recycler so it stops offering more pages.
        rcv_course.setNoMore(true);
    }

    @Override
    public void onShowEmpty() {
        // Switches the status container to its empty state with a resource text; the adapter's
        // rows are left as they are.
        view_statusContainer.showEmpty();
        view_statusContainer.setEmptyText(ResourceUtils.getString(R.string.xrecyclerview_no_more_comment));
    }

    private XRecyclerView rcv_course;

    /**
     * Built during field initialisation, before onCreate has looked up rcv_course, adapter and
     * view_statusContainer; any callback that touches those fields needs onCreate to have run
     * first.
     */
    private CommentContract.Presenter presenter = new CommentPresenter(this);

    private MyCommentAdapter adapter;
    private MultipleStatusView view_statusContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtils.getString(R.string.mycomments));
        rcv_course = findView(R.id.rcv_course);
        img_headRight.setVisibility(View.GONE);
        view_statusContainer = findView(R.id.view_status_container);
        rcv_course.setLoadingMoreProgressStyle(22);
        rcv_course.setLoadingMoreEnabled(true);
        rcv_course.setPullRefreshEnabled(true);
        rcv_course.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Asks for the first page again; the reply arrives in refreshSuccess,
                // refreshFailed or onRequestError.
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // This empty view belongs to the recycler itself and is separate from the status
        // container's empty state used by onShowEmpty.
        View emptyView = layoutInflater.inflate(R.layout.view_custom_empty, null);
        rcv_course.setEmptyView(emptyView);
        adapter = new MyCommentAdapter(this,rcv_course);
        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                CommentEntity entity = (CommentEntity) obj;
                // publishId is turned into text and parsed back into a long, so its text must be a
                // valid long or parseLong throws NumberFormatException; for example 57 becomes
                // "57" and then 57L. The course type id is always passed as 0L from this screen.
                KinestheticIntelligenceDetailActivity.launch(CommentsActivity.this,entity.courseId,0L,  Long.parseLong(entity.publishId+""),entity.title,entity.cover,entity.publishRange,entity.publishRole);
            }
        });
        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state first and then repeats the same refresh as the
                // initial load.
                view_statusContainer.showLoading();
                presenter.refresh();
            }
        });
        presenter.refresh();
        view_statusContainer.showLoading();
        // Registration happens after the first refresh is requested, so events posted before this
        // point are not delivered here.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAndChangeTypeCourseEvent(DeleteAndChangeTypeCourseEvent event){
        // A type of -1 makes the recycler refresh. Any other value is copied into publishRange on
        // every row whose courseId equals the event's; for example type 2 for "c7" sets
        // publishRange to 2 on each "c7" row. A row with a null courseId makes equals throw.
        if (event.getType()==-1){
            rcv_course.refresh();
        }else {
            for (int i = 0;i<adapter.getDataSource().size();i++){
                if (adapter.getDataSource().get(i).courseId.equals(event.getCourseId())){
                    adapter.getDataSource().get(i).publishRange = event.getType();
                }
            }
            adapter.notifyDataChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and stops event delivery; both were set up in onCreate.
        presenter.detachView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    public void refreshFailed(int errorCode, String message) {
        // Only closes the refresh indicator; view_statusContainer is left in whatever state it
        // had, including loading.
        rcv_course.refreshComplete();
    }

    @Override
    public void refreshSuccess(List<CommentEntity> data) {
        // showContent leaves the loading, error or empty state. The rows are cleared before the
        // new page is added, so afterwards the list holds exactly that page.
        view_statusContainer.showContent();
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(data);
        adapter.notifyDataChanged();
        rcv_course.refreshComplete();
    }

    @Override
    public void onRequestError(String message) {
        // Both indicators are closed because the failed request could have been either a refresh
        // or a load-more.
        rcv_course.loadMoreComplete();
        rcv_course.refreshComplete();
        ToastUtils.showToast(message);
    }

    public void onShowLoading() {
        view_statusContainer.showLoading();
    }

    @Override
    public void onShowError() {
        // The error state offers the retry listener set in onCreate, which starts a new refresh.
        view_statusContainer.showError();
    }

}
