/*
 * Lists the user's collected courses with pull-to-refresh and paging, driven by a
 * CollectionPresenter that answers through the View2 callbacks. refreshSuccess replaces the list,
 * loadMoreSuccess appends to it, and removeCollection drops one row after a delete chosen from the
 * long-press menu. Tapping a row opens the course detail screen. Between onCreate and onDestroy
 * the activity also listens on the EventBus for course changes, then either reloads or patches
 * publishRange in place.
 */
package com.daltaria.orangeshare.ui.mine.collection;

import android.os.Bundle;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.CollectionAdapter;
import com.daltaria.orangeshare.eventbus.DeleteAndChangeTypeCourseEvent;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.detail.KinestheticIntelligenceDetailActivity;
import com.daltaria.orangeshare.widget.windowMenu.WindowMenuFragment;
import com.belvotia.core.collection.CollectionContract;
import com.belvotia.core.collection.CollectionPresenter;
import com.belvotia.core.data.entity.CollectionItemEntity;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionActivity extends AbstractActivity implements CollectionContract.View2 {

    private MultipleStatusView view_statusContainer;
    private XRecyclerView rcv_course;

    /**
     * Built when the field is initialised, with this activity as its view, so it exists before
     * onCreate asks for the first page; onDestroy detaches it.
     */
    CollectionContract.Presenter presenter = new CollectionPresenter(this);
    private CollectionAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_course_category;
    }

    /**
     * Key for the single delete entry, checked when the menu reports a selection.
     */
    private final String MENU_DELETE = "menu_delete";

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setTitle(ResourceUtils.getString(R.string.mycollection));
        rcv_course = findView(R.id.rcv_course);
        img_headRight.setVisibility(View.GONE);
        view_statusContainer = findView(R.id.view_status_container);
        rcv_course.setLoadingMoreProgressStyle(22);
        rcv_course.setLoadingMoreEnabled(true);
        rcv_course.setPullRefreshEnabled(true);
        // Pull-down and scroll-to-end both go straight to the presenter; results come back through
        // refreshSuccess, loadMoreSuccess, noMore or onRequestError.
        rcv_course.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });


        adapter = new CollectionAdapter(this, rcv_course);
        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener<CollectionItemEntity>() {
            @Override
            public void onItemClick(CollectionItemEntity data) {
                // publishRange goes to an int through its decimal text, so 3L becomes "3" and then
                // 3; publishRole is passed in its string form.
                KinestheticIntelligenceDetailActivity.launch(CollectionActivity.this,data.courseId,
                        data.courseTypeId,data.publishId,data.title,data.cover, Integer.parseInt(data.publishRange+""),data.publishRole+"");
            }
        });

        adapter.setOnItemLongClickListener(new AbstractRecycleViewHolderAdapter.ItemLongClickListener<CollectionItemEntity>() {
            @Override
            public boolean onItemLongClick(CollectionItemEntity data) {
                // Copied to a final local so the menu callback created below can capture it.
                final CollectionItemEntity collectionItemEntity = data;
                WindowMenuFragment windowMenuFragment = new WindowMenuFragment();
                List<MenuItemEntity> menuItemList = new ArrayList<>();
                menuItemList.add(new MenuItemEntity(MENU_DELETE, ResourceUtils.getString(R.string.cancel_collection)));
                windowMenuFragment.setMenuData(menuItemList);
                windowMenuFragment.setOnSelectedItemCallback(new WindowMenuFragment.OnSelectedItemCallback() {
                    @Override
                    public void onSelectedMenuItem(int index, MenuItemEntity item) {
                        if (item.getKey().equals(MENU_DELETE)) {
                            // Only asks the presenter to delete; the row leaves the list when the
                            // presenter calls removeCollection with the row's own index.
                            presenter.deleteCollection(adapter.getDataSource().indexOf(collectionItemEntity), collectionItemEntity.id);
                        }
                    }
                });
                windowMenuFragment.show(getSupportFragmentManager(), "delete_menu");
                return true;
            }
        });

        // Retry shows the spinner again and repeats the first-page load.
        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_statusContainer.showLoading();
                presenter.refresh();
            }
        });

        // First load; the loading view covers the list until a success, empty or error callback
        // replaces it.
        presenter.refresh();
        view_statusContainer.showLoading();

        // Registered last and unregistered in onDestroy, so events only arrive while the activity
        // is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshSuccess(List<CollectionItemEntity> entityList) {
        view_statusContainer.showContent();
        // A refresh replaces everything, so rows from pages loaded earlier are cleared first.
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(entityList);
        adapter.notifyDataChanged();
        rcv_course.refreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<CollectionItemEntity> entityList) {
        // Appends the next page after the rows already shown.
        adapter.getDataSource().addAll(entityList);
        adapter.notifyDataChanged();
        rcv_course.loadMoreComplete();
    }

    public void loadMoreFailed(int errorCode, String message) {

    }

    @Override
    public void removeCollection(int indexToRemove) {
        ToastUtils.showToast(R.string.cancel_collection_succeed);
        // Removes by position, so indexToRemove must be the row's index at delete time, as passed
        // to deleteCollection.
        adapter.getDataSource().remove(indexToRemove);
        adapter.notifyDataChanged();

        // Deleting the last row switches to the empty view without a reload.
        if ( adapter.getDataSource().size() == 0 )
            view_statusContainer.showEmpty();
    }

    @Override
    public void noMore() {
        rcv_course.setNoMore(true);
    }

    @Override
    public void onRequestError(String message) {
        // One error callback serves both refresh and load-more, so both spinners are stopped.
        rcv_course.loadMoreComplete();
        rcv_course.refreshComplete();
        ToastUtils.showToast(message);
    }

    public void onShowLoading() {
        view_statusContainer.showLoading();
    }

    @Override
    public void onShowError() {
        view_statusContainer.showError();
    }

    @Override
    public void onShowEmpty() {
        view_statusContainer.showEmpty();
        // Puts the no-collection message on the empty view.
        view_statusContainer.setEmptyText(ResourceUtils.getString(R.string.no_collection));
    }

    @Override
    public void onShowWaitingDialog() {
        showWaitingDialog(false);
    }

    @Override
    public void onCloseWaitingDialog() {
        closeWaitingDialog();
    }

    //type 为 -1 时刷新列表，否则更新对应课程的 publishRange
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAndChangeTypeCourseEvent(DeleteAndChangeTypeCourseEvent event) {
        // -1 reloads the whole list through the recycler's own refresh.
        if (event.getType() == -1) {
            rcv_course.refresh();
        } else {
            // No break, so each row with a matching courseId is updated; type 2 for a course sets
            // publishRange to 2L on every such row, then one notifyDataChanged redraws.
            for (int i = 0; i < adapter.getDataSource().size(); i++) {
                if (adapter.getDataSource().get(i).courseId.equals(event.getCourseId())) {
                    adapter.getDataSource().get(i).publishRange = Long.parseLong(event.getType()+"");
                }
            }
            adapter.notifyDataChanged();
        }
    }
}
