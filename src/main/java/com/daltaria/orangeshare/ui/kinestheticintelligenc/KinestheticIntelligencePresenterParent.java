/*
 * Drives a screen with two parts: a course area (banners, course categories and paged courses) and
 * a paged list of status items that the view also holds. Course data comes from pullDownToRefresh,
 * which zips three repository requests into one result, and from pullUpLoadMore, which asks for
 * the page in mPageIndex. Status items are first filled by startLoading from getRecentStatuses,
 * then replaced or extended by pullDownToRefreshStatus and pullUpToLoadMoreStatus using
 * mPageIndexStatus. The constructor registers with the send module and EventBus, and detachView
 * undoes both. onResume and every send callback recompute the outbox count and sending flag shown
 * by the view.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.db.BannerEntity;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.entity.CourseClassifyEntity;
import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.holder.StatusItemHolder;
import com.belvotia.core.holder.StringHolder;
import com.belvotia.core.module.SendModule;
import com.belvotia.core.module.status.SendResult;
import com.belvotia.core.module.status.SendTask;
import com.belvotia.core.module.status.StatusRequest;
import com.belvotia.core.module.status.StatusSender;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KinestheticIntelligencePresenterParent extends BasePresenter2<KinestheticIntelligenceContractParent.View> implements KinestheticIntelligenceContractParent.Presenter, SendModule.SendCallback<StatusRequest, SendResult>{

    /**
     * Next course page to request: set to 1 on pull-down refresh and raised after each successful
     * load, so it holds 2 once the refresh has delivered page 1.
     */
    private int mPageIndex = 1;//刷新页码
    /**
     * Next status page to request; it is only advanced while the view is active, so a page that
     * arrives after detach is requested again next time.
     */
    private int mPageIndexStatus = 1;//分页页码
    private final int PAGE_SIZE = 10;
    /**
     * Evaluated once when the presenter is built, so every course request from this instance uses
     * the same school id.
     */
    private String schoolId = DataRepository.getInstance().getSchoolId();
    /**
     * Used both as the source of send callbacks and to read the pending task list for the outbox
     * display.
     */
    private StatusSender mStatusCoreModule= CoreManager.getInstance().getDeviceModule();

    /**
     * The caller's list is kept by reference and changed in place; after each change the view is
     * told through onNotifyStatusSourceChangedStatus to re-render it.
     */
    private List<StatusItemEntity> mStatusSource;

    public KinestheticIntelligencePresenterParent(KinestheticIntelligenceContractParent.View view, List<StatusItemEntity> mStatusSource) {
        super(view);
        this.mStatusSource = mStatusSource;
        // Both registrations here must be matched by the removals in detachView, or callbacks keep
        // reaching this presenter.
        mStatusCoreModule.addListener(this);
        EventBus.getDefault().register(this);
    }

    private void refreshStatusOutboxState(){
        // The task count is read when Flowable.just is built, on the calling thread; subscribeOn
        // only moves the emission. With three tasks and the first in state 2, the view gets (3,
        // true); with no tasks it gets (0, false).
        registerDisposable(Flowable.just(mStatusCoreModule.getTasks().size()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(integer -> {
            boolean isSending=false;
            SendTask sendTask=ListUtils.getFirst(mStatusCoreModule.getTasks());
            if (sendTask!=null){
                // 状态 2 表示正在发送
                isSending=(sendTask.getState()==2);
            }
            if (isViewActive())
                getView().onStatusSendQueueChangedStatus(integer,isSending);
        },new CustomErrorHandler<Throwable>() {
            @Override
            public void onError(ApiException e) {

            }
        }));
    }

    @Override
    public void detachView() {
        // Listeners are removed before the base detach so no send or event callback arrives
        // without a view.
        mStatusCoreModule.removeListener(this);
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    /**
     * Runs on the main thread, so the list is changed on the same thread that refreshes and renders
     * it. The first item with the same statusId is replaced in place, which keeps
     * the order. If nothing matches, the list is unchanged but the view is still notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusItemHolder holder) {
        if (holder != null && holder.statusItem != null ) {
            for (int i = 0; i < mStatusSource.size(); i++) {
                if(holder.statusItem.statusId.equals(mStatusSource.get(i).statusId)) {
                    mStatusSource.remove(i);
                    mStatusSource.add(i,holder.statusItem);
                    break;
                }
            }
            ThreadUtil.runOnMainThread(() -> {
                if (isViewActive())
                    getView().onNotifyStatusSourceChangedStatus();
            });
        }
    }

    /**
     * The text is a statusId to delete. Only the first matching entry is removed, and blank or
     * null text returns without notifying the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringHolder holder) {
        if (holder != null && !StringUtil.isBlank(holder.text)) {
            for (int i = 0; i < mStatusSource.size(); i++) {
                if(holder.text.equals(mStatusSource.get(i).statusId)) {
                    mStatusSource.remove(i);
                    break;
                }
            }
            ThreadUtil.runOnMainThread(() -> {
                if (isViewActive())
                    getView().onNotifyStatusSourceChangedStatus();
            });
        }
    }

    @Override
    public void onResume() {
        refreshStatusOutboxState();
    }

    /**
     * Each send callback ignores its arguments and re-reads the whole task queue, so the display
     * is rebuilt from the current queue each time.
     */
    @Override
    public void onSendComplete(SendResult result) {
        refreshStatusOutboxState();
    }

    @Override
    public void onSendFailed(StatusRequest request, SendResult result) {
        refreshStatusOutboxState();
    }

    @Override
    public void onSendProgress(StatusRequest request) {
        refreshStatusOutboxState();
    }

    /**
     * 首次进入加载 + 下拉刷新
     */
    @Override
    public synchronized void pullDownToRefresh() {
        mPageIndex = 1;
        // zip emits only after all three requests succeed; if any one fails, the error handler
        // runs and none of the three results is shown. Courses are requested with mPageIndex just
        // reset to 1.
        registerDisposable(Flowable.zip(DataRepository.getInstance().getBanners(2), DataRepository.getInstance().getCourseClassifies(),
                DataRepository.getInstance().getCourses(0, 0, mPageIndex, null, schoolId), (banners, courseClassifyEntity, courseEntityPage) -> {
                    // Moves the index past the first page, so a following pullUpLoadMore requests
                    // page 2.
                    mPageIndex++;
                    InnerRefreshEntity innerRefreshEntity = new InnerRefreshEntity();
                    innerRefreshEntity.banners = banners;
                    innerRefreshEntity.courseClassify = courseClassifyEntity;
                    innerRefreshEntity.banners = banners;
                    innerRefreshEntity.courses = courseEntityPage;
                    return innerRefreshEntity;
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(innerRefreshEntity -> {
                            if (isViewActive()) {
                                getView().onShowContentView();
                                //====更新各模块数据状态
                                getView().onRefreshBanner(innerRefreshEntity.banners);
                                // The category section gets its title from extend.name and its
                                // items from records of the same response.
                                getView().onLoadCourseCategory(innerRefreshEntity.courseClassify.extend.name, innerRefreshEntity.courseClassify.records);
                                getView().onRefreshCourse(innerRefreshEntity.courses.records);
                                getView().onLoadMoreComplete(true);
                                getView().onRefreshComplete();
                            }
                        }, new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException e) {
                                if (isViewActive()) {
                                    // On failure, both the refresh and the load-more indicators
                                    // are closed so the view does not stay in a loading state.
                                    getView().onShowErrorView();
                                    getView().onRefreshComplete();
                                    getView().onLoadMoreComplete(true);
                                }
                            }
                        })
        );
    }

    @Override
    public void pullDownToRefreshStatus() {
        mPageIndexStatus = 1;
        registerDisposable(DataRepository.getInstance()
                .getStatuses(mPageIndexStatus, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageEntity -> {

                            // clear followed by addAll swaps the contents while keeping the same
                            // list object that the view holds.
                            mStatusSource.clear();
                            mStatusSource.addAll(pageEntity.records);
                            if (isViewActive()) {
                                //========更新状态模块数据
                                getView().onRefreshCompleteStatus();
                                getView().onNotifyStatusSourceChangedStatus();
                                // hasNextPage of this page decides what the view is told about
                                // further status pages.
                                getView().onLoadMoreCompleteStatus(pageEntity.hasNextPage());
                                //下一页
                                mPageIndexStatus++;
                            }
                        }
                        , new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException e) {
                                if (isViewActive()) {//更新状态下拉刷新
                                    getView().onRefreshCompleteStatus();
                                    getView().onRequestError(e.getDisplayMessage());
                                }
                            }
                        }));
    }

    @Override
    public void pullUpLoadMore() {
        // The current mPageIndex is sent unchanged; it only grows on success, so a failed load
        // retries the same page.
        registerDisposable(DataRepository.getInstance()
                .getCourses(0, 0, mPageIndex, null, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                            // Courses are handed only to an active view, and the index is not
                            // raised otherwise, so that page is requested again.
                            if (isViewActive()) {
                                getView().onLoadMoreCourse(entity.records);
                                getView().onLoadMoreComplete(entity.hasNextPage());
                                mPageIndex++;
                            }
                        }
                        , new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException e) {
                                if (isViewActive()) {
                                    getView().onLoadMoreComplete(true);
                                    getView().onRequestError(e.getDisplayMessage());
                                }
                            }
                        }));
    }

    @Override
    public void pullUpToLoadMoreStatus() {
        registerDisposable(DataRepository.getInstance().getStatuses(mPageIndexStatus, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageEntity -> {

                            // Records are appended even when the view is inactive, but
                            // mPageIndexStatus only advances when it is active.
                            mStatusSource.addAll(pageEntity.records);
                            if (isViewActive()) {
                                //========更新状态模块数据
                                getView().onNotifyStatusSourceChangedStatus();
                                getView().onRefreshCompleteStatus();
                                getView().onLoadMoreCompleteStatus(pageEntity.hasNextPage());
                                mPageIndexStatus++;
                            }
                        }
                        , new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException e) {
                                if (isViewActive()) {
                                    // On failure the load-more state is closed with true and the
                                    // message from getDisplayMessage is shown.
                                    getView().onLoadMoreCompleteStatus(true);
                                    getView().onRequestError(e.getDisplayMessage());
                                }
                            }
                        }));
    }

    @Override
    public void startLoading() {
        // fromCallable runs the blocking repository read on the io scheduler; the result replaces
        // the shared list on the main thread.
        registerDisposable(Flowable.fromCallable(() -> DataRepository.getInstance().getRecentStatuses())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusItemEntities -> {

                            mStatusSource.clear();
                            mStatusSource.addAll(statusItemEntities);
                            if (isViewActive()) {
                                getView().onNotifyStatusSourceChangedStatus();//状态数据更新
                                getView().StatusRefresh();
                            }

                        }, throwable -> {
                            // A failure is only logged: the list keeps its previous contents and
                            // the view is not notified.
                            LogUtil.debug("kindergarten presenter load cache fail");
                        }
                )
        );
    }

    /**
     * Carries the three zipped results as one emission so the subscriber can update every course
     * section in one pass.
     */
    class InnerRefreshEntity {
        List<BannerEntity> banners;
        CourseClassifyEntity courseClassify;
        PageEntity<CourseEntity> courses;
    }
}
