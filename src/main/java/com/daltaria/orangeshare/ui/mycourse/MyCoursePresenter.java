/*
 * Drives the course list screen by loading pages through DataRepository on an IO thread and
 * delivering them on the Android main thread. Cancels go through the model. mPageNo is shared
 * between calls: a refresh resets it to 1, and each page passed to handlePage advances it, so a
 * following load-more asks for the next page. Every view callback checks isViewActive first, so
 * results that arrive after the view is gone are dropped.
 */
package com.daltaria.orangeshare.ui.mycourse;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import com.daltaria.orangeshare.callback.CallbackListener;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

public class MyCoursePresenter extends BasePresenter2<MyCourseContract.View> implements MyCourseContract.Presenter {

    private IMyCourseModel myCourseModel = new MyCourseModel();
    /**
     * Next page number to request, starting at 1.
     */
    private int mPageNo = 1;
    /**
     * Read once when the presenter is built, then sent with every request alongside the schoolId
     * argument.
     */
    String schoolId = DataRepository.getInstance().getSchoolId();
    public MyCoursePresenter(MyCourseContract.View view) {
        super(view);
    }

    @SuppressWarnings("all")
    @Override
    public void loadCourseList(Long userId,Long schoolId, final boolean isLoadMore) {
        if (!isLoadMore) {
            mPageNo = 1;
        }

            // The subscription is registered with the base presenter, and an empty string is
            // always passed as the fourth argument.
            this.registerDisposable(DataRepository.getInstance()
                    .getCourses(userId,schoolId,mPageNo,"",this.schoolId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pageEntity -> handlePage(MyCoursePresenter.this, isLoadMore, pageEntity),
                            new CustomErrorHandler<Throwable>() {
                                // Errors leave mPageNo untouched, so retrying a load-more requests
                                // the same page again.
                                @Override
                                public void onError(ApiException apiException) {
                                    if (isViewActive()){
                                        getView().onPresenterError(apiException.getCode(),apiException.getMessage());
                                    }
                                }
                            } ));
    }

    @Override
    public void cancel(String cancelId,Long schoolId) {
        myCourseModel.onCancel(cancelId, schoolId, new CallbackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (isViewActive()) {
                    getView().onCancelSuccess();
                }
            }

            @Override
            public void onFailure(int code, String error) {
                if (isViewActive()) {
                    getView().onCancelFail();
                }
            }
        });
    }
    /**
     * The view gets refreshSuccess or loadMoreSuccess depending on isLoadMore, and then gets
     * noMore whenever the page reports no next page.
     */
    @SuppressWarnings("all")
    static void handlePage(MyCoursePresenter presenter, boolean isLoadMore, PageEntity pageEntity) throws Exception{
        if (presenter.isViewActive()) {
            if (!isLoadMore) {
                presenter.getView().refreshSuccess(pageEntity.records);
            } else {
                presenter.getView().loadMoreSuccess(pageEntity.records);
            }
            if(!pageEntity.hasNextPage()){
                presenter.getView().noMore();
            }
        }
        // The counter advances even when the view is inactive. For example, a refresh of page 1
        // leaves it at 2 either way.
        ++presenter.mPageNo;

    }

}
