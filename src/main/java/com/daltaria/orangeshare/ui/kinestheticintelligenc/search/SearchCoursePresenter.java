/*
 * Fetches pages of courses for a keyword from the data repository on an IO thread and hands each
 * result to the view on the main thread. A fresh search resets the page counter to 1 while
 * load-more keeps it, and each success advances it, so the first load-more after a search asks for
 * page 2. Starting a new request disposes the previous subscription, so only the latest request
 * reports back.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc.search;

import io.reactivex.schedulers.Schedulers;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SearchCoursePresenter extends BasePresenter2<SearchCourseContract.View> implements SearchCourseContract.Presenter {

    private int mPageNo = 1;
    private Disposable mLoadDisposable;
    /**
     * Read once when the presenter is built; every request it makes sends this school id.
     */
    String schoolId=DataRepository.getInstance().getSchoolId();
    public SearchCoursePresenter(SearchCourseContract.View view) {
        super(view);
    }
    @Override
    public void searchCourse(Long courseType, String keyWord, boolean isLoadMore) {

    }

    @Override
    public void loadCourse(Long courseType, Long courseId, String keyWord, boolean isLoadMore) {
        if (!isLoadMore) {
            mPageNo = 1;
        }
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        registerDisposable(mLoadDisposable = DataRepository.getInstance().getCourses(courseType, courseId, mPageNo,keyWord,schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (isViewActive()) {
                        if (!isLoadMore) {
                            getView().onLoadCourseSuccess(entity.records);
                        } else {
                            getView().loadMoreSuccess(entity.records);
                        }
                        // When the repository reports no next page, the view is told to show its
                        // end-of-list state.
                        if (!entity.hasNextPage()) {
                            getView().noMore();
                        }
                    }
                    // Runs even when the view is no longer active, so the counter still moves past
                    // the page just fetched.
                    mPageNo++;
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            if (!isLoadMore) {
                                getView().onLoadCourseFailed(e.getCode(), e.getDisplayMessage());
                            } else {
                                getView().onLoadMoreCourseFailed(e.getCode(), e.getDisplayMessage());
                            }
                        }
                    }
                }));
    }

}
