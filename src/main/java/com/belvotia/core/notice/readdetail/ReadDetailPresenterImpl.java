/*
 * Loads one notice's read statistics on an IO thread and hands the read and unread user lists to
 * the view on the main thread; a failure passes the error's code and display message instead. The
 * request is registered with the presenter, and each result is dropped when the view is no longer
 * active.
 */
package com.belvotia.core.notice.readdetail;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReadDetailPresenterImpl extends BasePresenter2<ReadDetailContract.ReadDetailView>
        implements ReadDetailContract.ReadDetailPresenter {

    public ReadDetailPresenterImpl(ReadDetailContract.ReadDetailView view) {
        super(view);
    }

    @Override
    public void loadReadDetail(String noticeId) {
        // registerDisposable ties the request to this presenter.
        registerDisposable(DataRepository.getInstance().getNoticeStatistics(noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statistics -> {
                    if (isViewActive()) {
                        // Both lists come from the one statistics response.
                        getView().initCount(statistics.readUsers, statistics.unreadUsers);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().onRequestError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }
}
