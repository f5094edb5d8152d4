/*
 * Presenter for a teacher screen with two paged lists: a course feed loaded together with banners,
 * course categories, rankings and materials, and a status list kept in a list the caller supplies.
 * Each request runs through RxJava off the main thread, delivers results on the main thread and is
 * handed to registerDisposable. The status list is also edited by EventBus events, which replace
 * or remove entries by statusId. The send-queue count is recomputed on resume and on every send
 * callback. The constructor registers with the send module and EventBus, and detachView undoes
 * both, so the two must stay paired.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc;

import io.reactivex.Flowable;

import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.entity.PoolObj;
import com.belvotia.core.holder.StatusItemHolder;
import com.belvotia.core.holder.StringHolder;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.module.SendModule;
import com.belvotia.core.module.status.SendTask;
import com.belvotia.core.module.status.SendResult;
import com.belvotia.core.module.status.StatusRequest;
import com.belvotia.core.module.status.StatusSender;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KinestheticIntelligencePresenterTeacher extends BasePresenter2<KinestheticIntelligenceContractTeacher.View> implements KinestheticIntelligenceContractTeacher.Presenter, SendModule.SendCallback<StatusRequest, SendResult> {

    /**
     * Next course page to request. It is reset to 1 on refresh and advanced after each page
     * arrives, so after a refresh it is 2.
     */
    private int mPageIndex = 1;
    /**
     * Next status page to request, in pages of PAGE_SIZE items.
     */
    private int mPageIndexStatus = 1;
    private final int PAGE_SIZE = 10;
    /**
     * The same list object the constructor received. It is edited in place and never reassigned,
     * so whoever shares it sees each change before the view is told to redraw.
     */
    private List<StatusItemEntity> mStatusSource;
    private StatusSender mStatusCoreModule;
    private String schoolId;

    public KinestheticIntelligencePresenterTeacher(KinestheticIntelligenceContractTeacher.View view, List<StatusItemEntity> statusSource) {
        super(view);
        mStatusCoreModule = CoreManager.getInstance().getDeviceModule();
        schoolId = DataRepository.getInstance().getSchoolId();
        mStatusSource = statusSource;
        // Makes this presenter receive onSendProgress, onSendComplete and onSendFailed. It is
        // undone in detachView.
        mStatusCoreModule.addListener(this);
        // Needed for both onEvent handlers to be called. EventBus keeps a registered subscriber
        // until it is unregistered, which detachView does.
        EventBus.getDefault().register(this);
    }

    /**
     * 刷新
     */
    @Override
    public synchronized void pullDownToRefresh() {
        mPageIndex = 1;
        // zip emits only once all five sources have produced an item. If any source fails, only
        // the error handler runs and no partial data is shown. The course request reads mPageIndex
        // when it is built, so it asks for page 1.
        registerDisposable(Flowable.zip(
                DataRepository.getInstance().getBanners(2),
                DataRepository.getInstance().getCourseClassifies(),
                DataRepository.getInstance().getRankings(3),
                DataRepository.getInstance().getMaterials(),
                DataRepository.getInstance().getCourses(0, 0, mPageIndex, null, schoolId),
                (banners, courseClassifyEntity, rankingEntities, materialEntities, courseEntityPage) -> {
                    // The counter advances inside the combiner, on the worker thread, as soon as
                    // page 1 has arrived, before the main-thread subscriber runs.
                    mPageIndex++;
                    PoolObj obj = new PoolObj();
                    obj.courseClassifyEntity = courseClassifyEntity;
                    obj.rankingEntities = rankingEntities;
                    obj.materialEntities = materialEntities;
                    obj.banners = banners;
                    obj.courses = courseEntityPage.records;
                    return obj;
                }
        ).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (isViewActive()) {
                        getView().onShowContentView();
                        getView().onRefreshComplete();
                        // Passes true here rather than the page's hasNextPage, so load-more stays
                        // enabled after a refresh.
                        getView().onLoadMoreComplete(true);
                        getView().onRefreshBanner(entity.banners);
                        // The category logo comes from the extend part of the category page; the
                        // items come from its records.
                        getView().onLoadCourseCategory(entity.courseClassifyEntity.extend.logo, entity.courseClassifyEntity.records);
                        getView().onLoadRanking(entity.rankingEntities);
                        getView().onLoadUsualMaterial(entity.materialEntities);
                        getView().onRefreshCourse(entity.courses);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException apiException) {
                        if (isViewActive()) {
                            getView().onShowErrorView();
                            getView().onRefreshComplete();
                            getView().onLoadMoreComplete(true);
                        }
                    }
                }));
    }

    @Override
    public void pullDownToRefreshStatus() {
        mPageIndexStatus = 1;
        registerDisposable(DataRepository.getInstance().getStatuses(mPageIndexStatus, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageEntity<StatusItemEntity>>() {
                    @Override
                    public void accept(PageEntity<StatusItemEntity> statusItemEntityPage) {
                        // The list is cleared and refilled rather than replaced, so the shared
                        // reference held outside sees the new first page.
                        mStatusSource.clear();
                        mStatusSource.addAll(statusItemEntityPage.records);
                        if (isViewActive()) {
                            getView().onRefreshCompleteStatus();
                            getView().onNotifyStatusSourceChangedStatus();
                            getView().onLoadMoreCompleteStatus(statusItemEntityPage.hasNextPage());//通知可以加载下一页
                            // The counter only advances when the view is active. For example, page
                            // 1 loaded moves it to 2 for the next pullUpToLoadMoreStatus.
                            mPageIndexStatus++;
                        }
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException apiException) {
                        if (isViewActive()) {
                            getView().onRefreshCompleteStatus();
                            getView().onRequestError(apiException.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void startLoading() {
        // fromCallable runs getRecentStatuses on the io thread. Its result replaces the status
        // list; a failure is only logged and leaves the list untouched.
        registerDisposable(Flowable.fromCallable(() -> DataRepository.getInstance().getRecentStatuses())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusItemEntities -> {
                            this.mStatusSource.clear();
                            this.mStatusSource.addAll(statusItemEntities);
                            if (isViewActive()) {
                                getView().onNotifyStatusSourceChangedStatus();
                                getView().StatusRefresh();
                            }
                        },
                        throwable -> LogUtil.debug("kindergarten presenter load cache fail")
                )
        );
    }

    @Override
    public void pullUpLoadMore() {
        // Requests the page mPageIndex points to. For example, after a refresh it is 2: page 2 is
        // appended and the counter becomes 3.
        registerDisposable(DataRepository.getInstance().getCourses(0, 0, mPageIndex, null, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courseEntityPage -> {
                    if (isViewActive()) {
                        getView().onLoadMoreCourse(courseEntityPage.records);
                        getView().onLoadMoreComplete(courseEntityPage.hasNextPage());
                        mPageIndex++;
                    }

                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException apiException) {
                        if (isViewActive()) {
                            // The counter is not advanced on error and load-more is re-enabled, so
                            // the next pull-up asks for the same page again.
                            getView().onLoadMoreComplete(true);
                            getView().onRequestError(apiException.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void pullUpToLoadMoreStatus() {
        registerDisposable(DataRepository.getInstance().getStatuses(mPageIndexStatus, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageEntity<StatusItemEntity>>() {
                    @Override
                    public void accept(PageEntity<StatusItemEntity> statusItemEntityPage) {
                        // Appends without clearing, unlike the refresh path.
                        mStatusSource.addAll(statusItemEntityPage.records);
                        if (isViewActive()) {
                            getView().onNotifyStatusSourceChangedStatus();
                            getView().onRefreshCompleteStatus();
                            getView().onLoadMoreCompleteStatus(statusItemEntityPage.hasNextPage());//通知可以加载下一页
                            mPageIndexStatus++;
                        }

                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException apiException) {
                        if (isViewActive()) {
                            // As with courses, load-more is re-enabled and the status page counter
                            // stays the same, so a retry asks for the same page.
                            getView().onLoadMoreCompleteStatus(true);
                            getView().onRequestError(apiException.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        // Both registrations made in the constructor are removed before the base detach runs.
        mStatusCoreModule.removeListener(this);
        EventBus.getDefault().unregister(this);
        super.detachView();
    }

    /**
     * MAIN delivers on the main thread. The list is edited there, and the view notification is
     * posted to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatusItemHolder statusItemHolder) {
        if (statusItemHolder == null || statusItemHolder.statusItem == null) {
            return;
        }
        // Linear scan by statusId. The first match is removed and the new item is inserted at the
        // same index, so its position is kept. If nothing matches, the list is unchanged but the
        // view is still notified.
        for (int i = 0; i < mStatusSource.size(); i++) {
            if (statusItemHolder.statusItem.statusId.equals(mStatusSource.get(i).statusId)) {
                mStatusSource.remove(i);
                mStatusSource.add(i, statusItemHolder.statusItem);
                break;
            }
        }
        ThreadUtil.runOnMainThread(() -> {
            if (isViewActive()) {
                getView().onNotifyStatusSourceChangedStatus();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringHolder stringHolder) {
        // The text is treated as a statusId to delete. A null holder or blank text is ignored.
        if (stringHolder == null || StringUtil.isBlank(stringHolder.text)) {
            return;
        }
        // Removes only the first entry whose statusId matches; a missing id leaves the list as it
        // is.
        for (int i = 0; i < mStatusSource.size(); i++) {
            if (stringHolder.text.equals(mStatusSource.get(i).statusId)) {
                mStatusSource.remove(i);
                break;
            }
        }
        ThreadUtil.runOnMainThread(() -> {
            if (isViewActive()) {
                getView().onNotifyStatusSourceChangedStatus();
            }
        });
    }

    @Override
    public void onResume() {
        refreshStatusOutboxState();
    }

    private void refreshStatusOutboxState() {
        // Flowable.just takes its value when it is built, so the queue size is read on the calling
        // thread, not on io. The task list is read again on the main thread to find the first
        // task.
        registerDisposable(Flowable.just(mStatusCoreModule.getTasks().size())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outboxCount -> {
                    boolean isRunning = false;
                    SendTask firstTask = ListUtils.getFirst(mStatusCoreModule.getTasks());
                    if (firstTask != null) {
                        // The running flag is true only when the queue has a first task whose
                        // state equals 2. An empty queue gives false.
                        isRunning = firstTask.getState() == 2;
                    }
                    if (isViewActive()) {
                        getView().onStatusSendQueueChangedStatus(outboxCount, isRunning);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException apiException) {
                    }
                }));
    }

    /**
     * All three send callbacks just recompute the queue count and running flag and push them to
     * the view.
     */
    @Override
    public void onSendProgress(StatusRequest request) {
        refreshStatusOutboxState();
    }

    @Override
    public void onSendComplete(SendResult result) {
        refreshStatusOutboxState();
    }

    @Override
    public void onSendFailed(StatusRequest request, SendResult result) {
        refreshStatusOutboxState();
    }
}
