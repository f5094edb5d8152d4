/*
 * Loads courses one page at a time for a parent column, a child column, a name filter and the
 * school id, and routes each page to the view as either a refresh or an appended page. A page
 * counter is shared between calls: a refresh resets it to 1 and each successful response advances
 * it, so consecutive load-more calls walk through pages 1, 2, 3. Only the latest request is kept,
 * because a new call disposes the previous subscription.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc.category;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CourseCategoryPresenter2 extends BasePresenter2<CourseCategoryContract2.View> implements CourseCategoryContract2.Presenter {

    /**
     * Next page to request. It starts at 1 and is incremented after every successful response,
     * even when the view is not active.
     */
    private int mPageNo = 1;
    private Disposable mLoadDisposable;
    /**
     * Read once when the presenter is constructed and reused for every request.
     */
    String schoolId = DataRepository.getInstance().getSchoolId();

    public CourseCategoryPresenter2(CourseCategoryContract2.View view) {
        super(view);
    }

    @Override
    public void loadCourse(Long parentColumnId, Long childColumnId, String name, final boolean loadMore) {
        if (!loadMore) {
            mPageNo = 1;
        }
        // Disposing the earlier request stops an older page from arriving after a newer one and
        // advancing the page counter a second time.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        mLoadDisposable = DataRepository
                .getInstance()
                .getCourses(
                        parentColumnId,
                        childColumnId,
                        mPageNo,
                        name, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageEntity<CourseEntity>>(){
                    @Override
                    public void accept(PageEntity<CourseEntity> courseEntityPageEntity) throws Exception {
                        if (isViewActive()) {
                            if (!loadMore) {
                                getView().refreshSuccess(courseEntityPageEntity.records);
                            } else {
                                getView().loadMoreSuccess(courseEntityPageEntity.records);
                            }
                            // When no further page exists, noMore is sent in addition to the
                            // success callback, so for the last page the view receives both.
                            if (!courseEntityPageEntity.hasNextPage()) {
                                getView().noMore();
                            }
                        }
                        mPageNo++;
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().onPresenterError(e.getCode(),e.getMessage());
                        }
                    }
                });
        registerDisposable(mLoadDisposable);
    }
}
